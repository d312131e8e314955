/*
 * Holds two static values shared across screens: an image Uri and a pager position starting at 0.
 */
package com.scanlibrary;

import android.app.Application;
import android.net.Uri;

public class MainApplication extends Application{

    public static Uri ImageUri;
    public static int viewpagerPOS = 0;
    public MainApplication() {
        super();
    }
}
