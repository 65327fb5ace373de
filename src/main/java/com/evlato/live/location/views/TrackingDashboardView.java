package com.evlato.live.location.views;

import com.arellomobile.mvp.MvpView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlato.live.location.adapters.RecyclerViewAdapter;
import com.evlato.live.location.models.IconModel;

import java.util.List;

/**
 * Presenter calls reach views through TrackingDashboardView$$State, which queues each one for
 * replay on attach.
 */
public interface TrackingDashboardView extends MvpView {
    void attachData(List<IconModel> mData);
    void attachAdapter(RecyclerViewAdapter recyclerViewAdapter);
    void onItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener);
    void startintents(int position);
}
