/*
 * Maps a saved parking to a row of the parkings table. Room reads rows back through the
 * no-argument constructor and fills the fields, using the public fields directly and the private
 * ones through their setters. The other constructor is for new rows in app code.
 */
package com.evlato.live.location.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * Room entity with one row per saved parking, stored in the parkings table.
 */
@Entity(tableName = "parkings")
public class Parkings {
    @PrimaryKey(autoGenerate = true) public int id;
    @ColumnInfo(name = "parking_address") public String address;
    @ColumnInfo(name = "parking_name") public String name;
    /**
     * The column names, spelling included, are the table's schema. Renaming one changes the column
     * Room reads and writes.
     */
    @ColumnInfo(name = "parking_lattitude") private double lattitude;
    @ColumnInfo(name = "parking_longitude") private double longitude;
    @ColumnInfo(name = "parking_date") private String date;

    public Parkings() {
    }

    /**
     * The id stays 0, so Room gives the row a new id on insert.
     */
    @Ignore
    public Parkings(String address, String name, double lattitude, double longitude, String date) {
        this.address = address;
        this.name = name;
        this.lattitude = lattitude;
        this.longitude = longitude;
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public double getLattitude() {
        return lattitude;
    }

    public void setLattitude(double lattitude) {
        this.lattitude = lattitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
