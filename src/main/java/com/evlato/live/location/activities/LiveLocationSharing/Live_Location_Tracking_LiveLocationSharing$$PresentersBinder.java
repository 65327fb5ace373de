/*
 * Tells the MVP library how to fill the presenter field of the live location sharing activity.
 * getPresenterFields returns a single descriptor, which creates a new ShareLiveLocationPresenter
 * and assigns it to the activity's shareLiveLocationPresenter field.
 */
package com.evlato.live.location.activities.LiveLocationSharing;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.evlato.live.location.presenter.ShareLiveLocationPresenter;

import java.util.ArrayList;
import java.util.List;

public class Live_Location_Tracking_LiveLocationSharing$$PresentersBinder extends PresenterBinder<Live_Location_Tracking_LiveLocationSharing> {

    @Override
    public List<PresenterField<Live_Location_Tracking_LiveLocationSharing>> getPresenterFields() {
        List<PresenterField<Live_Location_Tracking_LiveLocationSharing>> list = new ArrayList<>(1);
        list.add(new shareLiveLocationPresenterBinder());
        return list;
    }

    public class shareLiveLocationPresenterBinder extends PresenterField<Live_Location_Tracking_LiveLocationSharing> {

        public shareLiveLocationPresenterBinder() {
            // Identifies the field by name, with a null tag, and declares the presenter type.
            super("shareLiveLocationPresenter", null, ShareLiveLocationPresenter.class);
        }

        @Override
        public void bind(Live_Location_Tracking_LiveLocationSharing target, MvpPresenter presenter) {
            // The cast assumes the presenter passed in is a ShareLiveLocationPresenter, as
            // providePresenter below produces.
            target.shareLiveLocationPresenter = (ShareLiveLocationPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(Live_Location_Tracking_LiveLocationSharing delegated) {
            return new ShareLiveLocationPresenter();
        }

    }

}
