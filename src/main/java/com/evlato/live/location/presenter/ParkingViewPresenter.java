/*
 * Starts from an empty list of Parkings, shares that one list object with the view via attachData
 * and with a ParkingAdapter, and registers a child-click listener.
 */
package com.evlato.live.location.presenter;

import android.view.View;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlato.live.location.adapters.ParkingAdapter;
import com.evlato.live.location.models.Parkings;
import com.evlato.live.location.views.ParkingsView;

import java.util.ArrayList;
import java.util.List;

@InjectViewState
public class ParkingViewPresenter extends MvpPresenter<ParkingsView> {
    private List<Parkings> parkings;
    public int clicked=0;

    public ParkingViewPresenter() {
         parkings=new ArrayList<>();
        getViewState().attachData(parkings);
        getViewState().attachAdapter(new ParkingAdapter(parkings,true));
        // Triggered by clicks on child views within a row; the row position goes straight to
        // startintents, and clicked is left as is.
        getViewState().onItemClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                getViewState().startintents(position);
            }

        });

    }
}
