/*
 * Provides GpsCalculatorPresenter with its view state by building a fresh GpsCalculatorView$$State
 * on every getViewState call.
 */
package com.evlato.live.location.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.evlato.live.location.views.GpsCalculatorView$$State;

public class GpsCalculatorPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new GpsCalculatorView$$State();
    }
}
