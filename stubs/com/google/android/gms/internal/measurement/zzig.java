// Stand-in for the measurement SDK's internal invalid-input exception; h() is the one for bad UTF-8.
package com.google.android.gms.internal.measurement;

import java.io.IOException;

public class zzig extends IOException {
    public zzig(String message) {
        super(message);
    }

    public static zzig h() {
        return new zzig("Invalid UTF-8 input.");
    }
}
