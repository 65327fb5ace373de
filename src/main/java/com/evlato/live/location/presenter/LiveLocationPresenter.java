/*
 * Presenter for LiveLocationView that takes a SupportMapFragment at construction, keeps it and
 * asks it for its GoogleMap asynchronously; when the map is ready, the callback only writes a log
 * line.
 */
package com.evlato.live.location.presenter;

import android.util.Log;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.evlato.live.location.views.LiveLocationView;

@InjectViewState
public class LiveLocationPresenter extends MvpPresenter<LiveLocationView> {
    private GoogleMap mMap;
    SupportMapFragment supportMapFragment;

    public LiveLocationPresenter(SupportMapFragment supportMapFragment)
    {
        GetGoogleMap(supportMapFragment);
    }

    public void GetGoogleMap(SupportMapFragment supportMapFragment)
    {
        this.supportMapFragment=supportMapFragment;
        // A null fragment is stored as is, and no map is requested.
        if(supportMapFragment!=null) {
            supportMapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    Log.e("Hello","Hello from presenter");
                }
            });
        }
    }

    @Override
    public void attachView(LiveLocationView view)
    {
        // Only delegates to MvpPresenter.attachView; nothing extra happens on attach.
        super.attachView(view);
    }
}
