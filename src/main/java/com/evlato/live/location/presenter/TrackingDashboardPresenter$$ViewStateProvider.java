/*
 * Returns a newly made TrackingDashboardView$$State each time getViewState runs, acting as the
 * view state for TrackingDashboardPresenter.
 */
package com.evlato.live.location.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.evlato.live.location.views.TrackingDashboardView$$State;

public class TrackingDashboardPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new TrackingDashboardView$$State();
    }
}
