/*
 * Lists the calls a presenter makes on this screen: supply IconModel items and a
 * RecyclerViewAdapter, set an item-click listener, and ask it to act on a position through
 * startintents, the only call marked for one-time delivery.
 */
package com.evlato.live.location.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlato.live.location.adapters.RecyclerViewAdapter;
import com.evlato.live.location.models.IconModel;

import java.util.List;

public interface ViewSharedLocationView extends MvpView {
    void attachData(List<IconModel> mData);
    void attachAdapter(RecyclerViewAdapter recyclerViewAdapter);
    /**
     * Unlike the other views in this package, the listener call here passes an int position along
     * with the listener.
     */
    void onItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener,int position);
    @StateStrategyType(OneExecutionStateStrategy.class)
    void startintents(int position);
}
