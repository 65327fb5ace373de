/*
 * Builds a two-entry menu, live location then share address, and gives the view a
 * RecyclerViewAdapter over it and an item-click listener; a tap records its position in clicked
 * and forwards it to startintents. No attachData call is made, so the view gets the list only
 * inside the adapter.
 */
package com.evlato.live.location.presenter;

import android.view.View;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlato.live.location.R;
import com.evlato.live.location.adapters.RecyclerViewAdapter;
import com.evlato.live.location.models.IconModel;
import com.evlato.live.location.views.ShareLiveLocationView;

import java.util.ArrayList;
import java.util.List;

@InjectViewState
public class ShareLiveLocationPresenter extends MvpPresenter<ShareLiveLocationView> {
    private List<IconModel> mdata;
    public int clicked=0;
    public ShareLiveLocationPresenter() {
        mdata=new ArrayList<>();
        IconModel liveLocation,shareAddress;

        liveLocation=new IconModel("Live Location", R.drawable.live_location);
        shareAddress=new IconModel("Share Address",R.drawable.share_address);

        // Position 0 is live location and 1 is share address, following this add order.
        mdata.add(liveLocation);
        mdata.add(shareAddress);
        getViewState().attachAdapter(new RecyclerViewAdapter(mdata));
        getViewState().onItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clicked=position;
                getViewState().startintents(position);
            }
        });
    }
}
