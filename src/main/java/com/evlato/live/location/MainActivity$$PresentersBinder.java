/*
 * Creates and injects MainActivity's DashboardPresenter for the MVP library. getPresenterFields
 * hands the library a one-element list holding a dashboardPresenterBinder. The library calls its
 * providePresenter to build a new DashboardPresenter, then calls its bind to write the presenter
 * into the activity's dashboardPresenter field.
 */
package com.evlato.live.location;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.evlato.live.location.presenter.DashboardPresenter;

import java.util.ArrayList;
import java.util.List;

public class MainActivity$$PresentersBinder extends PresenterBinder<MainActivity> {
    @Override
    public List<PresenterField<MainActivity>> getPresenterFields() {
        List<PresenterField<MainActivity>> presenters = new ArrayList<>(1);
    
        PresenterField<MainActivity> presenterField;
    
        presenterField = new dashboardPresenterBinder();
        presenters.add(presenterField);
        return presenters;
    }
    
    public class dashboardPresenterBinder extends PresenterField<MainActivity> {
        public dashboardPresenterBinder() {
            // The name string must match the field that bind assigns in MainActivity.
            super("dashboardPresenter", null, DashboardPresenter.class);
        }
        
        @Override
        public void bind(MainActivity target, MvpPresenter presenter) {
            // The cast succeeds for any presenter built by providePresenter below.
            target.dashboardPresenter = (DashboardPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MainActivity delegated) {
            return new DashboardPresenter();
        }
    }

}
