/*
 * Returns a new LiveLocationView$$State each time getViewState is called, giving
 * LiveLocationPresenter the view state its commands pass through.
 */
package com.evlato.live.location.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.evlato.live.location.views.LiveLocationView$$State;

public class LiveLocationPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new LiveLocationView$$State();
    }
}
