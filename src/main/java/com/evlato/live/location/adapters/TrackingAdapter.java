/*
 * Fills single_tracking_row views from Tracking records: the name, the start time shown as a date,
 * and the elapsed time text. Clicks and long clicks on the row's main layout go to the adapter's
 * child click listeners, so the screen that holds the adapter decides what they do.
 */
package com.evlato.live.location.adapters;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlato.live.location.R;
import com.evlato.live.location.models.TrackingModels.Tracking;

import java.util.Date;
import java.util.List;

public class TrackingAdapter extends BaseQuickAdapter<Tracking, BaseViewHolder> {

    public TrackingAdapter(@Nullable List<Tracking> data) {
        super(R.layout.single_tracking_row, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, Tracking item) {
        helper.setText(R.id.single_text_past_tracking_title, item.name);
        // mStartTime is in milliseconds, as Tracking.start() stores it. The text uses Date's
        // default format in the device time zone.
        helper.setText(R.id.single_text_past_tracking_date, String.valueOf(new Date(item.mStartTime)));
        helper.setText(R.id.single_text_past_tracking_duration, item.elapsedTime());

        // One view id takes both gestures, so a screen tells a tap from a long press only by which
        // listener fires.
        helper.addOnClickListener(R.id.main_layout);
        helper.addOnLongClickListener(R.id.main_layout);
    }

    @Override
    public void remove(int position) {
        super.remove(position);

    }
}
