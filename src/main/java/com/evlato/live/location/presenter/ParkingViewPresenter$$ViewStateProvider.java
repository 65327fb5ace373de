/*
 * Creates a ParkingsView$$State on each getViewState call and returns it as the view state used by
 * ParkingViewPresenter.
 */
package com.evlato.live.location.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.evlato.live.location.views.ParkingsView$$State;

public class ParkingViewPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ParkingsView$$State();
    }
}
