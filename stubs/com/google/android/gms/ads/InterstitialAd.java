// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no network, no ads,
// only the members that the app calls. Each shown ad is logged under its class name.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** An ad is loaded by loadAd; show() uses it up and reports it closed at once. */
public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        Log.i("InterstitialAd", "show");
        // Closed at once; real ads wait for dismissal.
        if (listener != null) listener.onAdClosed();
    }
}
