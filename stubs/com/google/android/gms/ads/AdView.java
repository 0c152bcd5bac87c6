// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no network, no ads,
// only the members that the app calls. Each shown ad is logged under its class name.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/** A banner's place on screen; it shows only the background its layout gives it. */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // Only logs; fetches no banner.
        Log.i("AdView", "loadAd");
    }
}
