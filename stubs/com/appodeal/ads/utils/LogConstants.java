// Stand-in for the Appodeal SDK's log event names (an ad service, not served here).
package com.appodeal.ads.utils;

public class LogConstants {
    public static final String EVENT_NOTIFY_LOADED = "Notify loaded";
    public static final String EVENT_NOTIFY_LOAD_FAILED = "Notify load failed";
    public static final String EVENT_NOTIFY_SHOWN = "Notify shown";
    public static final String EVENT_NOTIFY_SHOW_FAILED = "Notify show failed";
    public static final String EVENT_NOTIFY_CLOSED = "Notify closed";
    public static final String EVENT_NOTIFY_CLICKED = "Notify clicked";
    public static final String EVENT_NOTIFY_EXPIRED = "Notify expired";
    public static final String EVENT_NOTIFY_FINISHED = "Notify finished";
}
