// Stand-in for the Facebook Audience Network SDK (ads are not rebuilt): nothing ever fills.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** No network fills the request. */
    public void loadAd() {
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
