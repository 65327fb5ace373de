/*
 * Lists the calls a presenter may make on this screen: give it IconModel items, a
 * RecyclerViewAdapter, and click and long-click listeners, or ask it to act on an item position
 * through startintents. Only startintents carries a strategy annotation, so only it is delivered
 * once, while the other calls are replayed to re-attached views.
 */
package com.evlato.live.location.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlato.live.location.adapters.RecyclerViewAdapter;
import com.evlato.live.location.models.IconModel;

import java.util.List;

public interface SavedLocationsDashboardView extends MvpView {
    void attachData(List<IconModel> mData);
    void attachAdapter(RecyclerViewAdapter recyclerViewAdapter);
    void onItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener);
    void onItemLongClickListener(BaseQuickAdapter.OnItemLongClickListener onItemLongClickListener);
    @StateStrategyType(OneExecutionStateStrategy.class)
    void startintents(int position);
}
