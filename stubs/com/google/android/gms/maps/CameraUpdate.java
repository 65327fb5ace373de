// Stand-in for the Google Maps SDK, which no registry here serves: a camera move, made by
// CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private static final float MAX_ZOOM = 21;
    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this move on a map of the given size in pixels. */
    CameraPosition resolve(CameraPosition current, int width, int height) {
        if (position != null) return position;
        if (width <= 2 * padding || height <= 2 * padding) {
            throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occured for the map view.");
        }
        double[] northeast = GoogleMap.toWorld(bounds.northeast, GoogleMap.TILE_SIZE);
        double[] southwest = GoogleMap.toWorld(bounds.southwest, GoogleMap.TILE_SIZE);
        double zoomX = log2((width - 2 * padding) / Math.max(northeast[0] - southwest[0], 1e-9));
        double zoomY = log2((height - 2 * padding) / Math.max(southwest[1] - northeast[1], 1e-9));
        return new CameraPosition(bounds.getCenter(), (float) Math.min(MAX_ZOOM, Math.min(zoomX, zoomY)), 0);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
