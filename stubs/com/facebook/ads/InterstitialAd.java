// Stand-in for the Facebook Audience Network SDK (ads are not rebuilt): nothing ever fills.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    /** No network fills the request. */
    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Only a loaded ad shows, and none ever loads. */
    public boolean show() {
        return false;
    }
}
