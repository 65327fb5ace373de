/*
 * Moxy binder that tells the MVP framework how to fill the activity's single presenter field. It
 * declares one field tagged tracking_dashboard of type TrackingDashboardPresenter, creates a fresh
 * presenter on request and assigns it into the activity.
 */
package com.evlato.live.location.activities.GpsLocationTracking;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.evlato.live.location.presenter.TrackingDashboardPresenter;

import java.util.ArrayList;
import java.util.List;

public class Live_Location_Tracking_TrackingDashboard$$PresentersBinder extends PresenterBinder<Live_Location_Tracking_TrackingDashboard> {

    public class tracking_dashboardBinder extends PresenterField<Live_Location_Tracking_TrackingDashboard> {
        public tracking_dashboardBinder() {
            super("tracking_dashboard", null, TrackingDashboardPresenter.class);
        }

        @Override
        public void bind(Live_Location_Tracking_TrackingDashboard target, MvpPresenter presenter) {
            // Writes straight into the activity's field, so that field must stay non-private and
            // keep this name.
            target.tracking_dashboard = (TrackingDashboardPresenter)presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(Live_Location_Tracking_TrackingDashboard target) {
            return new TrackingDashboardPresenter();
        }
    }

    @Override
    public List<PresenterField<Live_Location_Tracking_TrackingDashboard>> getPresenterFields() {
        List<PresenterField<Live_Location_Tracking_TrackingDashboard>> presenters = new ArrayList<>(1);
        presenters.add(new tracking_dashboardBinder());
        return presenters;
    }

}
