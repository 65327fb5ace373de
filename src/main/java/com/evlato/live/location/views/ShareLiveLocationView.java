package com.evlato.live.location.views;

import com.arellomobile.mvp.MvpView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlato.live.location.adapters.RecyclerViewAdapter;

/**
 * Unlike the other dashboard views, this one declares no attachData.
 */
public interface ShareLiveLocationView extends MvpView {
    void attachAdapter(RecyclerViewAdapter recyclerViewAdapter);
    void onItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener);
    /**
     * The position is queued and replayed like the other calls.
     */
    void startintents(int position);
}
