// Stand-in for the Appodeal SDK's platform name (an ad service, not served here).
package com.appodeal.ads.utils;

public class d {
    public static String a = "android";
}
