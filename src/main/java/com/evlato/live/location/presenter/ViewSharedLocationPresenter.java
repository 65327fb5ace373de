/*
 * Registers one item-click listener on the view state that records the tapped position in clicked
 * and forwards it to startintents; no adapter or list is attached here.
 */
package com.evlato.live.location.presenter;

import android.view.View;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlato.live.location.models.Parkings;
import com.evlato.live.location.views.ViewSharedLocationView;

import java.util.ArrayList;
import java.util.List;

@InjectViewState
public class ViewSharedLocationPresenter extends MvpPresenter<ViewSharedLocationView> {
    private List<Parkings> parkings=new ArrayList<>();
    public int clicked=0;
    public ViewSharedLocationPresenter() {


        getViewState().onItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clicked=position;
                getViewState().startintents(position);
            }
        },clicked);
    }
}
