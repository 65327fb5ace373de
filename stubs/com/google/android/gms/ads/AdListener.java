// Stand-in for the AdMob SDK (ads are not rebuilt): nothing ever fills, so no ad loads or shows.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
