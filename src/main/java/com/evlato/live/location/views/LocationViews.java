package com.evlato.live.location.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlato.live.location.adapters.LocationAdapter;
import com.evlato.live.location.models.SavedLocationsModel;

import java.util.List;

public interface LocationViews extends MvpView {

    void attachData(List<SavedLocationsModel> mData);
    /**
     * Unannotated; the state class queues both this and attachData with AddToEndStrategy.
     */
    void attachAdapter(LocationAdapter adapter);

    @StateStrategyType(AddToEndStrategy.class)
    void onItemClickListener(BaseQuickAdapter.OnItemChildClickListener onItemClickListener);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void startintents(int position);
}
