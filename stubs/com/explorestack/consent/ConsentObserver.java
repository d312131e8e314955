// Stand-in for the explorestack consent library's change observer (a consent service, not served
// here): subscribed listeners hear each consent the library hands on.
package com.explorestack.consent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ConsentObserver {
    public interface ConsentChangeListener {
        void onConsentChangeListener(Consent consent);
    }

    public final List<ConsentChangeListener> listeners = new ArrayList<>();

    public void subscribeOnConsentChangeListener(Context context, ConsentChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void notifyConsentChanged(Consent consent) {
        for (ConsentChangeListener listener : new ArrayList<>(listeners)) {
            listener.onConsentChangeListener(consent);
        }
    }
}
