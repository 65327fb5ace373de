// Stand-in for the Google Maps SDK model classes, which no registry here serves (the renderer is not rebuilt).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
