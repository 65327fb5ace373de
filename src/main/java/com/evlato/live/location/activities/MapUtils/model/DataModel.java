/*
 * Carries the drawn points through a Parcel. writeToParcel writes the point count and then each
 * point's latitude and longitude. The Parcel constructor, reached through CREATOR, reads them back
 * in the same order.
 */
package com.evlato.live.location.activities.MapUtils.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

/**
 * The points drawn on the drawing screen, returned to the caller under "points".
 */
public class DataModel implements Parcelable {
    private final LatLng[] points;

    public DataModel(LatLng[] points) {
        this.points = points;
    }

    protected DataModel(Parcel in) {
        points = new LatLng[in.readInt()];
        for (int i = 0; i < points.length; i++) {
            // Java evaluates arguments left to right, so the first double read is the latitude, as
            // it was written. Three points take 1 int plus 6 doubles.
            points[i] = new LatLng(in.readDouble(), in.readDouble());
        }
    }

    public LatLng[] getPoints() {
        return points;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count goes first so the reader can size the array before the pairs.
        dest.writeInt(points.length);
        for (LatLng point : points) {
            dest.writeDouble(point.latitude);
            dest.writeDouble(point.longitude);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DataModel> CREATOR = new Creator<DataModel>() {
        @Override
        public DataModel createFromParcel(Parcel in) {
            return new DataModel(in);
        }

        @Override
        public DataModel[] newArray(int size) {
            return new DataModel[size];
        }
    };
}
