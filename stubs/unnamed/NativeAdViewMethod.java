// Stand-in for the ad SDK's native view method descriptor (an ad service, not served here): a class
// name, a method name and its parameter types (null for none given).
package unnamed;

public class NativeAdViewMethod {
    public final String className;
    public final String methodName;
    public final Class<?>[] parameterTypes;

    public NativeAdViewMethod(String className, String methodName, Class<?>[] parameterTypes) {
        this.className = className;
        this.methodName = methodName;
        this.parameterTypes = parameterTypes;
    }
}
