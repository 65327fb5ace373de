// Stand-in for GeoFire: the answer of GeoFire.getLocation.
package com.firebase.geofire;

import com.google.firebase.database.DatabaseError;

public interface LocationCallback {
    /** location is null when nothing is stored under the key. */
    void onLocationResult(String key, GeoLocation location);

    void onCancelled(DatabaseError databaseError);
}
