package com.evlato.live.location.views;

import android.location.Location;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.google.android.gms.maps.GoogleMap;

public interface LiveLocationView extends MvpView {

    void loadedGoogleMap(GoogleMap googleMap);

    /**
     * Only the latest location update is kept, then replayed on attach.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void locationcallbacks(Location location);
}
