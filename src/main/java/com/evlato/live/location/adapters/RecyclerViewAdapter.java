/*
 * Binds each IconModel to a single_layout_file row. The item's name goes into the text view and
 * its drawable into the image view, and the layout position is logged on every bind.
 */
package com.evlato.live.location.adapters;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlato.live.location.Application.Ads;
import com.evlato.live.location.R;
import com.evlato.live.location.models.IconModel;

import java.util.List;

public class RecyclerViewAdapter extends BaseQuickAdapter<IconModel, BaseViewHolder> {

    Ads ads= new Ads();
    public RecyclerViewAdapter(List<IconModel> data) {
        super(R.layout.single_layout_file , data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, IconModel item) {

        helper.setText(R.id.text, item.getmIconName());

        // getmIconFile must return a drawable resource id, because setImageResource takes one.
        helper.setImageResource(R.id.image, item.getmIconFile());

        Log.e("Position",String.valueOf(helper.getLayoutPosition()));

    }

}
