// Stand-in for the Google consent SDK, which no registry here serves: no network, only the
// members that the app calls. It answers the listeners at once, as the service would.
package com.google.ads.consent;

import android.content.Context;

/** Nobody is asked, so the status stays unknown. */
public class ConsentInformation {
    private static final ConsentInformation instance = new ConsentInformation();

    public static ConsentInformation getInstance(Context context) {
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        // Always UNKNOWN, unlike the real lookup.
        listener.onConsentInfoUpdated(ConsentStatus.UNKNOWN);
    }
}
