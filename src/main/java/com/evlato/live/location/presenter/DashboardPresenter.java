/*
 * Presenter for DashboardHome that adds only a public int field, clicked, starting at zero, to
 * MvpPresenter.
 */
package com.evlato.live.location.presenter;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.evlato.live.location.views.DashboardHome;

@InjectViewState
public class DashboardPresenter extends MvpPresenter<DashboardHome> {

    public int clicked=0;
}
