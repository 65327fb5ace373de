/*
 * Declares Room queries on saved_locations: a plain insert, read all rows, delete one row by id,
 * and rename one row by id.
 */
package com.evlato.live.location.interfaces;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.evlato.live.location.models.SavedLocationsModel;

import java.util.List;

@Dao
public interface SavedLocationsModelDao {
    /**
     * With no conflict strategy given, inserting a row whose key already exists fails instead of
     * replacing that row.
     */
    @Insert
    void insertSavedLocations(SavedLocationsModel savedLocationsModel);

    @Query("SELECT * FROM saved_locations")
    List<SavedLocationsModel> getAllSavedLocations();

    @Query("DELETE FROM saved_locations WHERE id = :SavedLocationId")
    void deleteSavedLocations(int SavedLocationId);

    @Query("UPDATE saved_locations SET saved_location_name = :locationname WHERE id = :locationid")
    void updateSavedLocations(String locationname , int locationid);

}
