package com.evlato.live.location.adapters;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.IntRange;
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
import com.evlato.live.location.models.SavedLocationsModel;

import java.util.List;

/**
 * Lists saved locations and, when ads are enabled, puts an ad banner into every fourth row.
 */
public class LocationAdapter extends BaseQuickAdapter<SavedLocationsModel, BaseViewHolder> {

    boolean showAds= true;

    /**
     * show_ads is fixed at construction and decides whether any row ever gets an ad. The data list
     * may be null.
     */
    public LocationAdapter(@Nullable List<SavedLocationsModel> data, boolean show_ads) {
        super(R.layout.single_location_row, data);
        this.showAds= show_ads;
    }

    @Override
    protected void convert(final BaseViewHolder helper, SavedLocationsModel item) {
        // A recycled row still holds the ads of the row it showed before.
        final LinearLayout adContainer = helper.getView(R.id.banner_container);
        Ads.removeAds(adContainer);
        if(showAds) {
            // Positions 0, 4, 8 and so on get an ad; positions 1 to 3 of each group of four do
            // not.
            if (helper.getPosition() % 4 == 0) {
                // A 250-high Facebook rectangle is tried first. If it reports an error, an AdMob
                // banner takes its place in the same container. Each row keeps its own ad views.
                final AdView mFacebookAds= new AdView(mContext,mContext.getString(R.string.official_facebook_rectangle_id),AdSize.RECTANGLE_HEIGHT_250);
                adContainer.addView(mFacebookAds);
                mFacebookAds.loadAd();
                mFacebookAds.setAdListener(new AdListener() {

                    // The container is emptied, and the failed Facebook view destroyed, before the
                    // AdMob view is added.
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback

                        mFacebookAds.setVisibility(View.GONE);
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
                                // The AdMob banner is made visible once it reports a successful
                                // load.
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
        Log.e("Location Adapter Pos",String.valueOf(helper.getPosition()));
        // The title is built from the adapter position, not a stored id. The first row reads
        // "Location no 0", and titles shift when a row above is removed.
        helper.setText(R.id.location_title, "Location no " + helper.getPosition());
        helper.setText(R.id.location_date, String.valueOf(item.getDate()));
        helper.setText(R.id.location_description,item.getAddress());
        // Taps on these two child views reach the adapter's item-child click listener, not the
        // whole-row click listener.
        helper.addOnClickListener(R.id.location_view,R.id.location_delete);
    }

    /**
     * Delegates unchanged. Callers must handle a null result, as annotated.
     */
    @Nullable
    @Override
    public SavedLocationsModel getItem(@IntRange(from = 0) int position) {
        return super.getItem(position);
    }

    @Override
    public void remove(int position) {
        super.remove(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
