/*
 * Builds a two-entry menu, area calculator then distance calculator, hands it to the view in a
 * RecyclerViewAdapter and registers an item-click listener. A click stores the row position in
 * clicked and passes it to startintents, so the view picks the screen from the position alone.
 */
package com.evlato.live.location.presenter;

import android.view.View;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlato.live.location.R;
import com.evlato.live.location.adapters.RecyclerViewAdapter;
import com.evlato.live.location.models.IconModel;
import com.evlato.live.location.views.GpsCalculatorView;

import java.util.ArrayList;
import java.util.List;

@InjectViewState
public class GpsCalculatorPresenter extends MvpPresenter<GpsCalculatorView> {
    private List<IconModel> mdata;
    public int clicked=0;

    public GpsCalculatorPresenter() {
        mdata=new ArrayList<>();
        IconModel area,distance;

        area=new IconModel("Area Calculator", R.drawable.area);
        distance=new IconModel("Distance Calculator",R.drawable.distance);

        // Add order sets the positions: 0 is the area calculator, 1 the distance calculator.
        mdata.add(area);
        mdata.add(distance);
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
