// Stand-in for the Google consent SDK, which no registry here serves: no network, only the
// members that the app calls. It answers the listeners at once, as the service would.
package com.google.ads.consent;

import android.content.Context;
import android.util.Log;

import java.net.URL;

/** load() reports the form loaded; show() logs it and reports it opened. */
public class ConsentForm {
    private final ConsentFormListener listener;

    private ConsentForm(ConsentFormListener listener) {
        this.listener = listener;
    }

    public void load() {
        listener.onConsentFormLoaded();
    }

    /**
     * Opens no form, unlike the real SDK; it only logs and reports opened.
     */
    public void show() {
        Log.i("ConsentForm", "show");
        listener.onConsentFormOpened();
    }

    public static class Builder {
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public Builder withAdFreeOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(listener);
        }
    }
}
