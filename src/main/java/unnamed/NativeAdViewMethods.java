/*
 * Builds ten NativeAdViewMethod values at class load through createMethod, one per method name,
 * each tagged with the class name NativeAdView and a null third argument.
 */
package unnamed;

public final class NativeAdViewMethods {

    /**
     * The fields are not final, so any of them can be replaced at run time.
     */
    public static NativeAdViewMethod setTitleViewHook = createMethod("setTitleView");
    public static NativeAdViewMethod setCallToActionViewHook = createMethod("setCallToActionView");
    public static NativeAdViewMethod setRatingViewHook = createMethod("setRatingView");
    public static NativeAdViewMethod setDescriptionViewHook = createMethod("setDescriptionView");
    public static NativeAdViewMethod setProviderViewHook = createMethod("setProviderView");
    public static NativeAdViewMethod setNativeIconViewHook = createMethod("setNativeIconView");
    public static NativeAdViewMethod setNativeMediaViewHook = createMethod("setNativeMediaView");
    public static NativeAdViewMethod registerViewHook = createMethod("registerView");
    public static NativeAdViewMethod unregisterViewHook = createMethod("unregisterViewForInteraction");
    public static NativeAdViewMethod destroyHook = createMethod("destroy");

    /**
     * A new object is made per call, so two calls with the same name give distinct instances.
     */
    public static NativeAdViewMethod createMethod(String method) {
        return new NativeAdViewMethod("NativeAdView", method, null);
    }

}
