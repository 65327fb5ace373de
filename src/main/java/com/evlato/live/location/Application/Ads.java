package com.evlato.live.location.Application;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.evlato.live.location.R;

/**
 * Starts loading the AdMob ads that the screens show while the no-ads preference is unset or true.
 */
public class Ads {

    /**
     * The returned interstitial has started loading; callers show it only once isLoaded() holds.
     */
    public InterstitialAd loadAdmobInterstitial(Activity activity) {
        InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.official_admob_interstitial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        return interstitialAd;
    }

    /**
     * Puts a medium rectangle (300x250) ad view into the layout and starts its load.
     */
    public void loadMediumRectangle(Activity activity, LinearLayout layout) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(activity.getString(R.string.official_admob_banner_id));
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Destroys the ad views in the container and empties it, so a recycled list row keeps no ad
     * of the row it showed before.
     */
    public static void removeAds(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof com.facebook.ads.AdView) ((com.facebook.ads.AdView) child).destroy();
            if (child instanceof AdView) ((AdView) child).destroy();
        }
        container.removeAllViews();
    }
}
