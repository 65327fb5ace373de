package com.evlato.live.location.views;

import android.location.Location;

import com.arellomobile.mvp.MvpView;
import com.google.android.gms.maps.GoogleMap;

public interface LiveLocationView extends MvpView {

    void loadedGoogleMap(GoogleMap googleMap);

    /**
     * Each location update is queued and kept, then replayed on attach.
     */
    void locationcallbacks(Location location);
}
