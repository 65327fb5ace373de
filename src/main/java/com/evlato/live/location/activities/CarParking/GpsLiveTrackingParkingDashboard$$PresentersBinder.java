/*
 * Lets the MVP library manage the dashboard activity's presenter. getPresenterFields returns a
 * list holding one field descriptor. That descriptor creates a new ParkingDashboardPresenter when
 * the library asks for one, and bind stores the presenter the library hands back in the activity's
 * field.
 */
package com.evlato.live.location.activities.CarParking;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.evlato.live.location.presenter.ParkingDashboardPresenter;

import java.util.ArrayList;
import java.util.List;

public class GpsLiveTrackingParkingDashboard$$PresentersBinder extends PresenterBinder<GpsLiveTrackingParkingDashboard> {

    @Override
    public List<PresenterField<GpsLiveTrackingParkingDashboard>> getPresenterFields() {
        // The capacity of 1 matches the single presenter field that is added below.
        List<PresenterField<GpsLiveTrackingParkingDashboard>> presenters = new ArrayList<>(1);
        PresenterField<GpsLiveTrackingParkingDashboard> presenterField;

        presenterField = new parkingDashboardPresenterBinder();
        presenters.add(presenterField);

        return presenters;
    }

    public class parkingDashboardPresenterBinder extends PresenterField<GpsLiveTrackingParkingDashboard> {

        public parkingDashboardPresenterBinder() {
            // Passes the field name as the tag, a null presenter id and the presenter class the
            // library should manage.
            super("parkingDashboardPresenter", null, ParkingDashboardPresenter.class);
        }

        @Override
        public void bind(GpsLiveTrackingParkingDashboard target, MvpPresenter presenter) {
            // The cast succeeds only because providePresenter creates ParkingDashboardPresenter
            // instances; the target field is package-private, so this binder in the same package
            // can assign it.
            target.parkingDashboardPresenter = (ParkingDashboardPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(GpsLiveTrackingParkingDashboard delegateTarget) {
            // Returns a new instance on every request; the activity itself is not consulted.
            return new ParkingDashboardPresenter();
        }

    }
}
