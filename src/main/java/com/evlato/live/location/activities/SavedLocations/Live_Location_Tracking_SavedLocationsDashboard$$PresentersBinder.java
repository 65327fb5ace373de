/*
 * Moxy presenter binder for the saved-locations dashboard. It reports one presenter field, creates
 * a new SavedLocationsDashboardPresenter for it when asked, and writes that instance straight into
 * the activity's field. Because the field is assigned directly from this class, it must stay
 * non-private and keep its name.
 */
package com.evlato.live.location.activities.SavedLocations;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.evlato.live.location.presenter.SavedLocationsDashboardPresenter;

import java.util.ArrayList;
import java.util.List;

public class Live_Location_Tracking_SavedLocationsDashboard$$PresentersBinder extends PresenterBinder<Live_Location_Tracking_SavedLocationsDashboard> {

    @Override
    public List<PresenterField<Live_Location_Tracking_SavedLocationsDashboard>> getPresenterFields() {
        // Capacity 1 matches the single @InjectPresenter field on the dashboard.
        List<PresenterField<Live_Location_Tracking_SavedLocationsDashboard>> list = new ArrayList<>(1);
        list.add(new mSavedLocationsDashboardPresenterBinder());
        return list;
    }

    public class mSavedLocationsDashboardPresenterBinder extends PresenterField<Live_Location_Tracking_SavedLocationsDashboard> {
        public mSavedLocationsDashboardPresenterBinder() {
            // The tag matches the target field name. The null second argument is passed to
            // PresenterField unchanged.
            super("mSavedLocationsDashboardPresenter", null, SavedLocationsDashboardPresenter.class);
        }

        @Override
        public void bind(Live_Location_Tracking_SavedLocationsDashboard target, MvpPresenter presenter) {
            target.mSavedLocationsDashboardPresenter = (SavedLocationsDashboardPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(Live_Location_Tracking_SavedLocationsDashboard delegateView) {
            // A fresh presenter on each call. Reusing one instance across recreations is left to
            // the library's handling of the tag.
            return new SavedLocationsDashboardPresenter();
        }
    }
}
