package com.evlato.live.location.views;

import android.location.Location;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.google.android.gms.maps.GoogleMap;

/**
 * Every map call is kept (AddToEndStrategy) and only the latest location (AddToEndSingleStrategy),
 * and they are replayed in order to a newly attached view.
 */
public class LiveLocationView$$State extends MvpViewState<LiveLocationView> implements LiveLocationView
{
    @Override
    public void loadedGoogleMap(GoogleMap googleMap)
    {
        LoadedGoogleMapCommand loadedGoogleMapCommand = new LoadedGoogleMapCommand(googleMap);
        mViewCommands.beforeApply(loadedGoogleMapCommand);

        if (hasNotView()) {
            return;
        }

        for (LiveLocationView view : mViews) {
            view.loadedGoogleMap(googleMap);
        }

        mViewCommands.afterApply(loadedGoogleMapCommand);
    }

    @Override
    public void locationcallbacks(Location location)
    {
        LocationcallbacksCommand locationcallbacksCommand = new LocationcallbacksCommand(location);
        // Queued first, so a fix arriving while detached is delivered on the next attach. It
        // replaces the fix queued before it, so after five updates only the last replays.
        mViewCommands.beforeApply(locationcallbacksCommand);

        if (hasNotView()) {
            return;
        }

        for (LiveLocationView view : mViews) {
            view.locationcallbacks(location);
        }

        mViewCommands.afterApply(locationcallbacksCommand);
    }

    public class LoadedGoogleMapCommand extends ViewCommand<LiveLocationView>
    {
        /**
         * The stored GoogleMap is the same instance on each replay.
         */
        public final GoogleMap googleMap;

        LoadedGoogleMapCommand(GoogleMap googleMap)
        {
            super("loadedGoogleMap", AddToEndStrategy.class);
            this.googleMap = googleMap;
        }

        @Override
        public void apply(LiveLocationView mvpView)
        {
            mvpView.loadedGoogleMap(googleMap);
        }
    }

    public class LocationcallbacksCommand extends ViewCommand<LiveLocationView>
    {
        /**
         * Keeps the Location reference as passed, so replay delivers that same object.
         */
        public final Location location;

        LocationcallbacksCommand(Location location)
        {
            super("locationcallbacks", AddToEndSingleStrategy.class);
            this.location = location;
        }

        @Override
        public void apply(LiveLocationView mvpView)
        {
            mvpView.locationcallbacks(location);
        }
    }
}
