/*
 * Maps a saved location to a row of the saved_locations table. All fields are public, so Room
 * reads and writes them directly and fills rows it reads through the no-argument constructor. The
 * other constructor is for new rows made in app code.
 */
package com.evlato.live.location.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * Room entity with one row per saved location, stored in the saved_locations table.
 */
@Entity(tableName = "saved_locations")
public class SavedLocationsModel {
    @PrimaryKey(autoGenerate = true) public int id;
    @ColumnInfo(name = "saved_location_address") public String address;
    @ColumnInfo(name = "saved_location_name") public String name;
    /**
     * Each column name is part of the stored schema and must stay spelled as it is, lattitude
     * included.
     */
    @ColumnInfo(name = "saved_location_lattitude") public double lattitude;
    @ColumnInfo(name = "saved_location_longitude") public double longitude;
    @ColumnInfo(name = "saved_location_date") public String date;

    /**
     * Room uses this constructor for every row it reads.
     */
    public SavedLocationsModel() {
    }

    /**
     * The id stays 0, so Room gives the row a new id on insert.
     */
    @Ignore
    public SavedLocationsModel(String address, String name, double lattitude, double longitude, String date) {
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

    public double getLongitude() {
        return longitude;
    }

    public String getDate() {
        return date;
    }
}
