// Stand-in for the explorestack VAST parser's tag (an ad service, not served here): a tag's
// attributes as parsed from the XML.
package com.explorestack.iab.vast.tags;

import java.util.HashMap;
import java.util.Map;

public class VastXmlTag {
    public final Map<String, String> attributes;

    public VastXmlTag(Map<String, String> attributes) {
        this.attributes = new HashMap<>(attributes);
    }

    /** "true"/"1" and "false"/"0"; any other or missing value gives the default. */
    public boolean getBooleanAttributeValueByName(String name, boolean defaultValue) {
        String value = attributes.get(name);
        if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
            return false;
        }
        return defaultValue;
    }
}
