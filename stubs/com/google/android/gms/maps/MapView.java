// Stand-in for the Google Maps SDK's MapView, which no registry here serves; the renderer is not
// rebuilt: the view shows a plain surface and passes taps to its GoogleMap.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private final boolean liteMode;
    private float downX, downY;

    public MapView(Context context) {
        this(context, new GoogleMapOptions());
    }

    public MapView(Context context, GoogleMapOptions options) {
        super(context);
        liteMode = options.liteMode;
        setBackgroundColor(Color.rgb(0xE5, 0xF0, 0xD8));
    }

    /** Nothing is restored: the stand-in keeps no tiles or camera across instances. */
    public void onCreate(Bundle savedInstanceState) {
    }

    /** Nothing is rendered, so there is nothing to resume. */
    public void onResume() {
    }

    /** Hands the map to the callback on the main thread. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (liteMode) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    map.click(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }
}
