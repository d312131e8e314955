/*
 * Holds three wrapper flags, either read from a VAST wrapper tag's attributes of the same names or
 * given directly; true is the default throughout.
 */
package unnamed;

import com.explorestack.iab.vast.tags.VastXmlTag;

public class VastWrapperOptions {

    /**
     * Public and mutable, so the values can change after construction despite the getters.
     */
    public boolean followAdditionalWrappers;
    public boolean allowMultipleAds;
    public boolean fallbackOnNoAd;

    public VastWrapperOptions() {
        this(true, true, true);
    }

    /**
     * Each flag is true when its attribute is absent, because true is the default passed to the
     * lookup.
     */
    public VastWrapperOptions(VastXmlTag vastWrapperTag) {
        this(
                vastWrapperTag.getBooleanAttributeValueByName("followAdditionalWrappers", true),
                vastWrapperTag.getBooleanAttributeValueByName("allowMultipleAds", true),
                vastWrapperTag.getBooleanAttributeValueByName("fallbackOnNoAd", true)
        );
    }

    public VastWrapperOptions(boolean followAdditionalWrappers, boolean allowMultipleAds, boolean fallbackOnNoAd) {
        this.followAdditionalWrappers = followAdditionalWrappers;
        this.allowMultipleAds = allowMultipleAds;
        this.fallbackOnNoAd = fallbackOnNoAd;
    }

    public boolean getFollowAdditionalWrappers() {
        return followAdditionalWrappers;
    }

    public boolean getAllowMultipleAds() {
        return allowMultipleAds;
    }

    public boolean getFallbackOnNoAd() {
        return fallbackOnNoAd;
    }
}
