/*
 * Keeps a default for every drawing setting, and each with call overrides one setting and returns
 * the builder for chaining. build turns the current values into a DrawingOption and puts it into
 * an Intent for MapsActivity under DRAWING_OPTION.
 */
package com.evlato.live.location.activities.MapUtils.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.evlato.live.location.activities.MapUtils.ui.MapsActivity;

/**
 * Collects the drawing screen's settings; build gives the Intent that opens it.
 */
public class DrawingOptionBuilder {
    /**
     * Both coordinates stay 0 unless withLocation is called, so the map then opens at latitude 0,
     * longitude 0.
     */
    private double locationLatitude;
    private double locationLongitude;
    private float mapZoom = 14;
    /**
     * The alpha is 60 of 255, so the default fill is blue at about 24% opacity. The stroke below
     * is black at alpha 100, about 39%.
     */
    private int fillColor = Color.argb(60, 0, 0, 255);
    private int strokeColor = Color.argb(100, 0, 0, 0);
    private int strokeWidth = 10;
    private boolean enableSatelliteView = true;
    private boolean requestGPSEnabling = false;
    private DrawingOption.DrawingType drawingType = DrawingOption.DrawingType.POLYGON;

    public DrawingOptionBuilder withLocation(double latitude, double longitude) {
        locationLatitude = latitude;
        locationLongitude = longitude;
        return this;
    }

    public DrawingOptionBuilder withMapZoom(float mapZoom) {
        this.mapZoom = mapZoom;
        return this;
    }

    public DrawingOptionBuilder withFillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public DrawingOptionBuilder withStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public DrawingOptionBuilder withStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    /**
     * The satellite button is shown by default. No method sets this back to true once it is
     * hidden.
     */
    public DrawingOptionBuilder withSatelliteViewHidden() {
        enableSatelliteView = false;
        return this;
    }

    public DrawingOptionBuilder withRequestGPSEnabling(boolean requestGPSEnabling) {
        this.requestGPSEnabling = requestGPSEnabling;
        return this;
    }

    public DrawingOptionBuilder withDrawingType(DrawingOption.DrawingType drawingType) {
        this.drawingType = drawingType;
        return this;
    }

    /**
     * Each call creates a new immutable DrawingOption from the current values, so later changes to
     * the builder leave the built Intent as it is.
     */
    public Intent build(Context context) {
        Intent intent = new Intent(context, MapsActivity.class);
        intent.putExtra(MapsActivity.DRAWING_OPTION, new DrawingOption(locationLatitude, locationLongitude, mapZoom,
                fillColor, strokeColor, strokeWidth, enableSatelliteView, requestGPSEnabling, drawingType));
        return intent;
    }
}
