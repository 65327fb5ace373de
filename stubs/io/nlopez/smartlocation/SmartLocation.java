// Stand-in for SmartLocation (io.nlopez.smartlocation), which no registry here serves: locations from
// the platform LocationManager, once or continuously.
package io.nlopez.smartlocation;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import io.nlopez.smartlocation.location.config.LocationAccuracy;
import io.nlopez.smartlocation.location.config.LocationParams;

public class SmartLocation {
    private final Context context;

    private SmartLocation(Context context) {
        this.context = context;
    }

    public static SmartLocation with(Context context) {
        return new SmartLocation(context);
    }

    public LocationControl location() {
        return new LocationControl(context);
    }

    public static class LocationControl {
        private final Context context;
        private LocationParams params = new LocationParams.Builder().build();
        private boolean oneFix;

        LocationControl(Context context) {
            this.context = context;
        }

        public LocationControl config(LocationParams params) {
            this.params = params;
            return this;
        }

        public LocationControl oneFix() {
            oneFix = true;
            return this;
        }

        public LocationControl get() {
            return this;
        }

        /** Without a location permission no location ever comes. */
        public void start(final OnLocationUpdatedListener listener) {
            boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED;
            boolean coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED;
            if (!fine && !coarse) return;
            final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // The stub uses GPS only for HIGH accuracy with fine permission and the network
            // provider otherwise, while the real library by default uses the Google Play Services
            // fused provider, which picks its own source.
            String provider = fine && params.accuracy == LocationAccuracy.HIGH
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            locationManager.requestLocationUpdates(provider,
                    params.interval, params.distance, new LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            if (oneFix) locationManager.removeUpdates(this);
                            listener.onLocationUpdated(location);
                        }
                    }, Looper.getMainLooper());
        }
    }
}
