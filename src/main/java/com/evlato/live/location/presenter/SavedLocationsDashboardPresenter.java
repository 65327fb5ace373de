/*
 * Builds a two-entry saved-locations menu and gives the same list object to the view through
 * attachData and to a RecyclerViewAdapter, then registers an item-click listener that stores the
 * position in clicked and passes it to startintents.
 */
package com.evlato.live.location.presenter;

import android.view.View;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlato.live.location.R;
import com.evlato.live.location.adapters.RecyclerViewAdapter;
import com.evlato.live.location.models.IconModel;
import com.evlato.live.location.views.SavedLocationsDashboardView;

import java.util.ArrayList;
import java.util.List;

@InjectViewState
public class SavedLocationsDashboardPresenter extends MvpPresenter<SavedLocationsDashboardView> {
    private int clicked=0;
    public SavedLocationsDashboardPresenter() {


        List<IconModel> mdata=new ArrayList<>();
        // Add order fixes the positions: 0 adds a location and 1 views saved ones, so reordering
        // these lines changes the position each entry sends.
        mdata.add(new IconModel("Add Location", R.drawable.add_location));
        mdata.add(new IconModel("View Saved Location", R.drawable.save_location));
        getViewState().attachData(mdata);
        getViewState().attachAdapter(new RecyclerViewAdapter(mdata));
        getViewState().onItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clicked=position;
                getViewState().startintents(position);
            }
        });
    }
}
