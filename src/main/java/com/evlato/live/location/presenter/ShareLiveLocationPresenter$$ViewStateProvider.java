/*
 * Builds a fresh ShareLiveLocationView$$State whenever getViewState is called and returns it as
 * the view state of ShareLiveLocationPresenter.
 */
package com.evlato.live.location.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.evlato.live.location.views.ShareLiveLocationView$$State;

public class ShareLiveLocationPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ShareLiveLocationView$$State();
    }
}
