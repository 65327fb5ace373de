package com.evlato.live.location.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlato.live.location.adapters.ParkingAdapter;
import com.evlato.live.location.models.Parkings;

import java.util.List;

/**
 * Presenter calls reach the screen through ParkingsView$$State, which records each call with
 * AddToEndStrategy, except startintents.
 */
public interface ParkingsView extends MvpView {
    void attachData(List<Parkings> mData);
    void attachAdapter(ParkingAdapter parkingAdapter);
    void onItemClickListener(BaseQuickAdapter.OnItemChildClickListener onItemClickListener);
    /**
     * The position is delivered once, so re-attached views do not receive it again.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void startintents(int position);
}
