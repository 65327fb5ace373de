// Stand-in for the Google Maps SDK, which no registry here serves: options of a MapView.
package com.google.android.gms.maps;

public final class GoogleMapOptions {
    boolean liteMode;

    /** A lite map is a still picture: it takes no taps. */
    public GoogleMapOptions liteMode(boolean enabled) {
        liteMode = enabled;
        return this;
    }
}
