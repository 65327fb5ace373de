/*
 * Hands ParkingDashboardPresenter a newly built ParkingDashboardView$$State whenever getViewState
 * is called, so its commands go through that state.
 */
package com.evlato.live.location.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.evlato.live.location.views.ParkingDashboardView$$State;

public class ParkingDashboardPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ParkingDashboardView$$State();
    }
}
