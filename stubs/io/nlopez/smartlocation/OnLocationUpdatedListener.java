// Stand-in for SmartLocation (io.nlopez.smartlocation), which no registry here serves.
package io.nlopez.smartlocation;

import android.location.Location;

public interface OnLocationUpdatedListener {
    void onLocationUpdated(Location location);
}
