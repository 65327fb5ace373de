/*
 * Supplies SavedLocationsDashboardPresenter with its view state, a new
 * SavedLocationsDashboardView$$State built on every call to getViewState.
 */
package com.evlato.live.location.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.evlato.live.location.views.SavedLocationsDashboardView$$State;

public class SavedLocationsDashboardPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SavedLocationsDashboardView$$State();
    }
}
