// Stand-in for the AdMob SDK (ads are not rebuilt): nothing ever fills, so no ad loads or shows.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
