/*
 * Declares the calls a parking dashboard presenter makes on its screen: a list of icon items, a
 * single int value, an adapter, click and long-click listeners, and startintents with a position.
 */
package com.evlato.live.location.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlato.live.location.adapters.RecyclerViewAdapter;
import com.evlato.live.location.models.IconModel;

import java.util.List;

public interface ParkingDashboardView extends MvpView {

    void attachData(List<IconModel> mData);

    void attachSingleDataFile(int mSingleDataFile);

    void attachAdapter(RecyclerViewAdapter adapter);

    @StateStrategyType(AddToEndStrategy.class)
    void onItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener, int position);

    @StateStrategyType(AddToEndStrategy.class)
    void onItemLongClickListener(BaseQuickAdapter.OnItemLongClickListener onItemLongClickListener);

    /**
     * One-time: a call made while detached reaches the next view that attaches, and is then
     * dropped from the queue.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void startintents(int position);


}
