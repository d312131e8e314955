// Stand-in for the Appodeal SDK's list of ad network adapters (an ad service, not served here). No
// adapter ships with this app, so the list holds only those added to it.
package com.appodeal.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class e {
    public final List<AdNetwork> networks = new ArrayList<>();

    /** Refreshes the adapters from the app: none is installed, so the list stays as it is. */
    public void j(Context context) {
    }

    public List<AdNetwork> c() {
        return networks;
    }

    public AdNetwork getNetwork(String name) {
        for (AdNetwork network : networks) {
            if (network.getName().equals(name)) {
                return network;
            }
        }
        return null;
    }
}
