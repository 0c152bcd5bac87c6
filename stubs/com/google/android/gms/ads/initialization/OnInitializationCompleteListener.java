// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no network, no ads,
// only the members that the app calls. Each shown ad is logged under its class name.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
