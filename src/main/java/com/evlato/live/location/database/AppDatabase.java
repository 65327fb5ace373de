/*
 * Declares the Room database over three entity tables, for parkings, saved locations and tracking,
 * and the three DAO accessors through which the app reads and writes them; AppDatabase_Impl
 * supplies the concrete accessors.
 */
package com.evlato.live.location.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.evlato.live.location.interfaces.ParkingDao;
import com.evlato.live.location.interfaces.SavedLocationsModelDao;
import com.evlato.live.location.interfaces.TrackingDao;
import com.evlato.live.location.models.Parkings;
import com.evlato.live.location.models.SavedLocationsModel;
import com.evlato.live.location.models.TrackingModels.Converter;
import com.evlato.live.location.models.TrackingModels.Tracking;

/**
 * Version 1 must match the version the open helper checks, and exportSchema false stops Room from
 * writing a schema file.
 */
@Database(entities = {Parkings.class, SavedLocationsModel.class, Tracking.class}, version = 1, exportSchema = false)
@TypeConverters(Converter.class)
public abstract class AppDatabase extends RoomDatabase {

    public abstract ParkingDao parkingDao();
    public abstract SavedLocationsModelDao savedLocationsModelDao();
    public abstract TrackingDao trackingDao();

}
