package com.evlato.live.location.LocationUtils;

import android.location.Location;

/**
 * Receives each fix from GpsLocationEntity with the metres moved since the previous fix.
 */
public interface GpsLocationListener {
    void onLocationChanged(Location location, float distance);
}
