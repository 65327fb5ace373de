/*
 * Connects the activity's parkingViewPresenter field to the MVP library's PresenterBinder.
 * getPresenterFields returns a one-entry list. The one binder in it creates a new
 * ParkingViewPresenter and writes it straight into the activity's package-visible field.
 */
package com.evlato.live.location.activities.CarParking;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.evlato.live.location.presenter.ParkingViewPresenter;

import java.util.ArrayList;
import java.util.List;

public class LiveLocationTracking_ViewSavedParkings$$PresentersBinder extends PresenterBinder<LiveLocationTracking_ViewSavedParkings> {
    @Override
    public List<PresenterField<LiveLocationTracking_ViewSavedParkings>> getPresenterFields() {
        List<PresenterField<LiveLocationTracking_ViewSavedParkings>> list = new ArrayList<>(1);
        list.add(new parkingViewPresenterBinder());
        return list;
    }

    /**
     * The string passed to super names the target field and the presenter type is
     * ParkingViewPresenter.class.
     */
    public class parkingViewPresenterBinder extends PresenterField<LiveLocationTracking_ViewSavedParkings> {
        public parkingViewPresenterBinder() {
            super("parkingViewPresenter", null, ParkingViewPresenter.class);
        }

        @Override
        public void bind(LiveLocationTracking_ViewSavedParkings target, MvpPresenter presenter) {
            // The cast assumes the library hands back the presenter this binder created; any other
            // presenter type throws ClassCastException here.
            target.parkingViewPresenter = (ParkingViewPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(LiveLocationTracking_ViewSavedParkings target) {
            return new ParkingViewPresenter();
        }
    }

}
