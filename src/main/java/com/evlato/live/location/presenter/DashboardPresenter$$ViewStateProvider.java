/*
 * Gives DashboardPresenter its view state: each getViewState call returns a new
 * DashboardHome$$State, which the presenter's view commands go through.
 */
package com.evlato.live.location.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.evlato.live.location.views.DashboardHome$$State;

public class DashboardPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new DashboardHome$$State();
    }
}
