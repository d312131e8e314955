/*
 * Builds a NetworkConfig for Video from JSON with two networks and five ads, then runs update
 * twice while a listener on the static MainThreadExecutor.listeners records each notification.
 * Before update, the primary list is only sorted by ecpm, highest first: b 5, c 3, d 2, a 1, with
 * e absent. After update, b (a banner) and c (status meta, not among the networks) are gone. d,
 * which has no type, stays ahead of a, and e, marked precache, is the one secondary entry.
 */
package com.appodeal.ads.config;

import static org.junit.Assert.assertEquals;

import com.appodeal.ads.AdType;
import com.appodeal.ads.MainThreadExecutor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkConfigTest {
    private static List<String> ids(List<JSONObject> entries) {
        List<String> ids = new ArrayList<>();
        for (JSONObject entry : entries) {
            ids.add(entry.optString("id"));
        }
        return ids;
    }

    @Test
    public void updateRunsTheStepsOnAFreshCopyThenNotifies() throws Exception {
        NetworkConfig config = new NetworkConfig(new JSONObject("{\"networks\":[\"admob\",\"unity\"],\"ads\":["
                + "{\"id\":\"a\",\"type\":\"video\",\"status\":\"admob\",\"ecpm\":1},"
                + "{\"id\":\"b\",\"type\":\"banner\",\"status\":\"admob\",\"ecpm\":5},"
                + "{\"id\":\"c\",\"type\":\"video\",\"status\":\"meta\",\"ecpm\":3},"
                + "{\"id\":\"d\",\"status\":\"unity\",\"ecpm\":2},"
                + "{\"id\":\"e\",\"type\":\"video\",\"status\":\"unity\",\"precache\":true}]}"), AdType.Video);
        assertEquals(List.of("b", "c", "d", "a"), ids(config.getPrimary()));

        List<String> notified = new ArrayList<>();
        MainThreadExecutor.listeners.add((adType, source) -> notified.add(adType + " " + ids(source.getPrimary())));
        config.update(null);
        config.update(null);
        // The listener is removed at once so the static list doesn't carry it into later tests.
        MainThreadExecutor.listeners.clear();
        assertEquals(List.of("d", "a"), ids(config.getPrimary()));
        assertEquals(List.of("e"), ids(config.getSecondary()));
        // all still holds all five entries, so the second update gives the same lists and notifies
        // again.
        assertEquals(5, config.all.size());
        assertEquals(List.of("Video [d, a]", "Video [d, a]"), notified);
    }
}
