/*
 * Builds a two-entry parking menu and gives the view the list, a row layout, an adapter, and click
 * and long-click listeners. A long press deletes a row from the adapter only; a tap is mapped back
 * to the row's place in the original list, so startintents gets the same code for an entry even
 * after rows above it are deleted.
 */
package com.evlato.live.location.presenter;

import android.view.View;
import android.widget.Toast;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlato.live.location.R;
import com.evlato.live.location.adapters.RecyclerViewAdapter;
import com.evlato.live.location.models.IconModel;
import com.evlato.live.location.views.ParkingDashboardView;

import java.util.ArrayList;
import java.util.List;

@InjectViewState
public class ParkingDashboardPresenter extends MvpPresenter<ParkingDashboardView> {
    public int clicked=0;
    private List<IconModel> mdata;
    public ParkingDashboardPresenter() {
        mdata=new ArrayList<>();

        // List order fixes the positions sent to startintents: 0 adds a parking and 1 views saved
        // parkings. The adapter gets its own copy, so a row it drops keeps its place here.
        mdata.add(new IconModel("Add Parking", R.drawable.add_parking));
        mdata.add(new IconModel("View Saved Parkings", R.drawable.view_parking));

        getViewState().attachData(mdata);
        getViewState().attachSingleDataFile(R.layout.single_layout_file);
        getViewState().attachAdapter(new RecyclerViewAdapter(new ArrayList<>(mdata)));
        getViewState().onItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clicked=position;
                // After "Add Parking" is deleted, tapping row 0 gets "View Saved Parkings", and
                // indexOf finds it at 1 in mdata, so startintents(1) is called.
                getViewState().startintents(mdata.indexOf(adapter.getItem(position)));
            }
        },clicked);
        getViewState().onItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                adapter.getData().remove(position);
                Toast.makeText(view.getContext(), "Deleted", Toast.LENGTH_SHORT).show();
                adapter.notifyDataSetChanged();
                // Returning true marks the long press as handled.
                return true;
            }
        });
    }
}
