package com.evlato.live.location.views;

import com.arellomobile.mvp.MvpView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlato.live.location.adapters.ParkingAdapter;
import com.evlato.live.location.models.Parkings;

import java.util.List;

/**
 * Presenter calls reach the screen through ParkingsView$$State, which records each call with
 * AddToEndStrategy.
 */
public interface ParkingsView extends MvpView {
    void attachData(List<Parkings> mData);
    void attachAdapter(ParkingAdapter parkingAdapter);
    void onItemClickListener(BaseQuickAdapter.OnItemChildClickListener onItemClickListener);
    /**
     * The position is queued with the other calls, so re-attached views receive it again.
     */
    void startintents(int position);
}
