/*
 * Starts with an empty list of saved locations and gives that one list object to the view through
 * attachData and to a LocationAdapter, then registers a child-click listener.
 */
package com.evlato.live.location.presenter;

import android.view.View;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlato.live.location.adapters.LocationAdapter;
import com.evlato.live.location.models.SavedLocationsModel;
import com.evlato.live.location.views.LocationViews;

import java.util.ArrayList;
import java.util.List;

@InjectViewState
public class LocationViewPresenter extends MvpPresenter<LocationViews> {
    private List<SavedLocationsModel> locations;
    public int clicked=0;

    public LocationViewPresenter() {
        locations=new ArrayList<>();
        getViewState().attachData(locations);
        getViewState().attachAdapter(new LocationAdapter(locations,true));
        // Fires on clicks on views inside a row, not on the row itself, and passes the row
        // position straight to startintents.
        getViewState().onItemClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                getViewState().startintents(position);
            }

        });

    }
}
