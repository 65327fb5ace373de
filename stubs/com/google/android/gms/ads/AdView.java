// Stand-in for the AdMob SDK (ads are not rebuilt): nothing ever fills, so no ad loads or shows.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** No network fills the request, so the listener never hears of a loaded ad. */
    public void loadAd(AdRequest request) {
    }

    /** The ad is let go: its listener hears nothing more. */
    public void destroy() {
        adListener = null;
    }

    /** An ad that never filled takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
