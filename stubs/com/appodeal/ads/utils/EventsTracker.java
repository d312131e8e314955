// Stand-in for the Appodeal SDK's ad event counts (an ad service, not served here): impressions,
// clicks and finishes, in all and per ad type.
package com.appodeal.ads.utils;

import com.appodeal.ads.AdType;

import java.util.HashMap;
import java.util.Map;

public class EventsTracker {
    public enum EventType {
        Impression, Click, Finish
    }

    private static final EventsTracker instance = new EventsTracker();

    private final Map<String, Integer> counts = new HashMap<>();

    public static EventsTracker get() {
        return instance;
    }

    public synchronized void record(AdType adType, EventType eventType) {
        counts.merge(eventType.name(), 1, Integer::sum);
        counts.merge(adType.name() + eventType.name(), 1, Integer::sum);
    }

    public synchronized int a(EventType eventType) {
        return counts.getOrDefault(eventType.name(), 0);
    }

    public synchronized int a(AdType adType, EventType eventType) {
        return counts.getOrDefault(adType.name() + eventType.name(), 0);
    }
}
