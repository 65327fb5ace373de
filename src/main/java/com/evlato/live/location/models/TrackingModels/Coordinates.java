package com.evlato.live.location.models.TrackingModels;

/**
 * One recorded point of a trip; Converter stores lists of these as Gson JSON.
 */
public class Coordinates {
    private double latitude;
    private double longitude;
    private double altitude;

    public Coordinates(double latitude, double longitude, double altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
