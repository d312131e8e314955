// Stand-in for the Appodeal SDK's network list source (an ad service, not served here).
package com.appodeal.ads.config;

import com.appodeal.ads.AdRequest2;

import java.util.List;

import org.json.JSONObject;

public interface NetworkSource {
    List<JSONObject> getPrimary();

    List<JSONObject> getSecondary();

    void update(AdRequest2 request);
}
