/*
 * Declares the calls a presenter makes on a list screen: set the adapter, set a click listener,
 * and startintents with a position.
 */
package com.evlato.live.location.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlato.live.location.adapters.RecyclerViewAdapter;

public interface GpsCalculatorView extends MvpView {

    /**
     * Unannotated, but its state class queues it with AddToEndStrategy.
     */
    void attachAdapter(RecyclerViewAdapter adapter);

    @StateStrategyType(AddToEndStrategy.class)
    void onItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener);

    /**
     * One-time: dropped from the queue once a view has received it.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void startintents(int position);
}
