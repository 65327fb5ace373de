/*
 * Makes a new LocationViews$$State on each getViewState call, serving as the view state for
 * LocationViewPresenter.
 */
package com.evlato.live.location.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.evlato.live.location.views.LocationViews$$State;

public class LocationViewPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new LocationViews$$State();
    }
}
