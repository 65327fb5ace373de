/*
 * Lists the calls a presenter makes on this screen: hand it a RecyclerViewAdapter and an
 * item-click listener, and ask it to act on an item position through startintents.
 */
package com.evlato.live.location.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlato.live.location.adapters.RecyclerViewAdapter;

public interface ShareLiveLocationView extends MvpView {
    void attachAdapter(RecyclerViewAdapter recyclerViewAdapter);
    void onItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener);
    /**
     * The position is delivered once, unlike the other calls, which are replayed.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void startintents(int position);
}
