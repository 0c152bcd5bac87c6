// Stand-in for the Google consent SDK, which no registry here serves: no network, only the
// members that the app calls. It answers the listeners at once, as the service would.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}
