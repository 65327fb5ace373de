/*
 * Holds the drawing screen's settings. Every field is final and set once in the constructor, and
 * Serializable lets the whole object travel as an Intent extra. MapsActivity reads the fields
 * directly.
 */
package com.evlato.live.location.activities.MapUtils.model;

import java.io.Serializable;

/**
 * Settings of the drawing screen, made by DrawingOptionBuilder and passed in its Intent.
 */
public class DrawingOption implements Serializable {

    /**
     * MapsActivity draws a filled polygon and shows its area for POLYGON, and draws an open line
     * and shows its length for POLYLINE.
     */
    public enum DrawingType {
        POLYGON, POLYLINE
    }

    public final double locationLatitude;
    public final double locationLongitude;
    public final float mapZoom;
    /**
     * The colours are ARGB ints, as made by Color.argb in DrawingOptionBuilder, and they go
     * unchanged to the map's polygon and polyline options.
     */
    public final int fillColor;
    public final int strokeColor;
    public final int strokeWidth;
    public final boolean enableSatelliteView;
    public final boolean requestGPSEnabling;
    public final DrawingType drawingType;

    public DrawingOption(double locationLatitude, double locationLongitude, float mapZoom, int fillColor,
                         int strokeColor, int strokeWidth, boolean enableSatelliteView,
                         boolean requestGPSEnabling, DrawingType drawingType) {
        this.locationLatitude = locationLatitude;
        this.locationLongitude = locationLongitude;
        this.mapZoom = mapZoom;
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.enableSatelliteView = enableSatelliteView;
        this.requestGPSEnabling = requestGPSEnabling;
        this.drawingType = drawingType;
    }
}
