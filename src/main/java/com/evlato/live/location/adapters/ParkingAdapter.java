package com.evlato.live.location.adapters;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.evlato.live.location.Application.Ads;
import com.evlato.live.location.R;
import com.evlato.live.location.models.Parkings;

import java.util.List;

/**
 * Lists saved parkings and, when ads are enabled, puts an ad banner into every fourth row.
 */
public class ParkingAdapter extends BaseQuickAdapter<Parkings, BaseViewHolder> {

    boolean showAds = true;

    /**
     * show_ads is fixed at construction. The data list may be null.
     */
    public ParkingAdapter(@Nullable List<Parkings> data, boolean show_ads) {
        super(R.layout.single_parking_row, data);
        this.showAds = show_ads;
    }

    @Override
    protected void convert(final BaseViewHolder holder, Parkings item) {
        // A recycled row still holds the ads of the row it showed before.
        final LinearLayout adContainer = holder.getView(R.id.banner_container);
        Ads.removeAds(adContainer);
        if (showAds) {
            // Rows at positions 0, 4, 8 and so on get an ad.
            if (holder.getPosition() % 4 == 0) {
                // A Facebook rectangle is tried first. On error it is swapped for an AdMob banner
                // in the same container. Each row keeps its own ad views.
                final AdView mFacebookAds = new AdView(mContext, mContext.getString(R.string.official_facebook_rectangle_id), AdSize.RECTANGLE_HEIGHT_250);
                adContainer.addView(mFacebookAds);
                mFacebookAds.loadAd();
                mFacebookAds.setAdListener(new AdListener() {

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback

                        mFacebookAds.setVisibility(View.GONE);
                        // The failed Facebook view is destroyed and removed before the AdMob view is
                        // added.
                        Ads.removeAds(adContainer);
                        final com.google.android.gms.ads.AdView mGoogleAds = new com.google.android.gms.ads.AdView(mContext);

                        // live ad banner id
                        mGoogleAds.setAdUnitId(mContext.getString(R.string.official_admob_banner_id));
                        mGoogleAds.setAdSize(com.google.android.gms.ads.AdSize.BANNER);

                        adContainer.addView(mGoogleAds);

                        // Create an ad request.
                        AdRequest adRequest = new AdRequest.Builder().build();

                        // Start loading the ad.
                        mGoogleAds.loadAd(adRequest);
                        mGoogleAds.setAdListener(new com.google.android.gms.ads.AdListener() {

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                // The AdMob banner is made visible only once it has loaded.
                                mGoogleAds.setVisibility(View.VISIBLE);
                            }

                        });
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ad loaded callback
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                });
            }
        }
        // The title is numbered by the current position from 0, so numbers shift after a removal.
        holder.setText(R.id.parking_title, "Parking no " + holder.getPosition());
        holder.setText(R.id.parking_date, item.getDate());
        holder.setText(R.id.parking_description, item.getAddress());

        // View and delete taps are reported through the item-child click listener.
        holder.addOnClickListener(R.id.parking_view, R.id.parking_delete);
    }

    @Override
    public void remove(int position) {
        super.remove(position);

    }
}
