/*
 * Gives ViewSharedLocationPresenter a fresh ViewSharedLocationView$$State each time a view state
 * is asked for, so no queued commands are shared between two such states.
 */
package com.evlato.live.location.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.evlato.live.location.views.ViewSharedLocationView$$State;

/**
 * Supplies a new ViewSharedLocationView$$State as the view state for ViewSharedLocationPresenter.
 */
public class ViewSharedLocationPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ViewSharedLocationView$$State();
    }
}
