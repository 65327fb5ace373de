/*
 * Builds a two-entry tracking menu, passes the same list to the view through attachData and inside
 * a RecyclerViewAdapter, and registers an item-click listener that sends the tapped position to
 * startintents without storing it.
 */
package com.evlato.live.location.presenter;

import android.view.View;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlato.live.location.R;
import com.evlato.live.location.adapters.RecyclerViewAdapter;
import com.evlato.live.location.models.IconModel;
import com.evlato.live.location.views.TrackingDashboardView;

import java.util.ArrayList;
import java.util.List;

@InjectViewState
public class TrackingDashboardPresenter extends MvpPresenter<TrackingDashboardView> {

    public TrackingDashboardPresenter() {
        List<IconModel> mdata;
        mdata=new ArrayList<>();
        // Position 0 starts a new tracking and position 1 views saved ones; the view receives only
        // these positions, so moving these lines changes which entry each position names.
        mdata.add(new IconModel("New Tracking", R.drawable.gps));
        mdata.add(new IconModel("View Saved Trackings",R.drawable.view_saved_tracking));

        getViewState().attachData(mdata);
        getViewState().attachAdapter(new RecyclerViewAdapter(mdata));
        getViewState().onItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                getViewState().startintents(position);
            }
        });
    }
}
