// Stand-in for the Appodeal SDK's request a network config is updated for (an ad service, not
// served here).
package com.appodeal.ads;

public class AdRequest2 {
}
