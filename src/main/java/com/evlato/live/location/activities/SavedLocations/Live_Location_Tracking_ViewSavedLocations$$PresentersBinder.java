/*
 * Supplies the presenter library with the saved-locations activity's one presenter field: it
 * creates a new LocationViewPresenter when asked, and it writes whatever presenter it is handed
 * into the activity's locationViewPresenter field.
 */
package com.evlato.live.location.activities.SavedLocations;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.evlato.live.location.presenter.LocationViewPresenter;

import java.util.ArrayList;
import java.util.List;

public class Live_Location_Tracking_ViewSavedLocations$$PresentersBinder extends PresenterBinder<Live_Location_Tracking_ViewSavedLocations> {


    public class locationViewPresenterBinder extends PresenterField<Live_Location_Tracking_ViewSavedLocations> {
        public locationViewPresenterBinder() {
            super("locationViewPresenter",null, LocationViewPresenter.class);
        }

        @Override
        public void bind(Live_Location_Tracking_ViewSavedLocations target, MvpPresenter presenter) {
            // The cast holds because providePresenter in this binder only ever creates
            // LocationViewPresenter instances.
            target.locationViewPresenter = (LocationViewPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(Live_Location_Tracking_ViewSavedLocations delegateProvider) {
            return new LocationViewPresenter();
        }
    }

    @Override
    public List<PresenterField<Live_Location_Tracking_ViewSavedLocations>> getPresenterFields() {

        // Capacity 1 matches the single field added below.
        List<PresenterField<Live_Location_Tracking_ViewSavedLocations>> presenters = new ArrayList<>(1);

        presenters.add(new locationViewPresenterBinder());

        return presenters;

    }
}
