// Stand-in for the Appodeal SDK's ad placement (an ad service, not served here): an id and a name.
package com.appodeal.ads.a;

public class e {
    public final int id;
    public final String name;

    public e(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int b() {
        return id;
    }
}
