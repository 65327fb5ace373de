package com.evlato.live.location.LocationUtils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A source of location fixes from the platform LocationManager, handed to every registered
 * listener together with the metres moved since the previous fix (0 for the first). Each caller
 * of getInstance gets its own, so stopping one ends no other caller's updates.
 */
public class GpsLocationEntity implements LocationListener {
    /**
     * The activities send this request code and check it in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 101;

    private final LocationManager locationManager;
    private final List<GpsLocationListener> listeners = new CopyOnWriteArrayList<>();
    private Location previousLocation;

    private GpsLocationEntity(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static GpsLocationEntity getInstance(Context context) {
        return new GpsLocationEntity(context.getApplicationContext());
    }

    public void addListener(GpsLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(GpsLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Does nothing without a location permission. With fine location the GPS provider is used,
     * with coarse location only the network provider.
     */
    public void startLocationUpdates(Context context) {
        boolean fine = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!fine && !coarse) {
            return;
        }
        locationManager.requestLocationUpdates(fine ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER,
                1000, 0, this, Looper.getMainLooper());
    }

    /**
     * The next fix after a restart counts as a first fix again.
     */
    public void stopLocationUpdates() {
        locationManager.removeUpdates(this);
        previousLocation = null;
    }

    public void requestPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onLocationChanged(Location location) {
        float distance = previousLocation == null ? 0 : previousLocation.distanceTo(location);
        previousLocation = location;
        for (GpsLocationListener listener : listeners) {
            listener.onLocationChanged(location, distance);
        }
    }
}
