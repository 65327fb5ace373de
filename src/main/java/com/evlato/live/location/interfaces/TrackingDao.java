/*
 * Declares Room queries on the Tracking table keyed by mTrackingId: insert or replace a row, read
 * all rows, delete one id, and read the rows with one id.
 */
package com.evlato.live.location.interfaces;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.evlato.live.location.models.TrackingModels.Tracking;

import java.util.List;

@Dao
public interface TrackingDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTracking(Tracking tracking);

    @Query("SELECT * FROM Tracking")
    List<Tracking> getAllTrackings();

    @Query("DELETE FROM Tracking WHERE mTrackingId = :tracking_id")
    void deleteTracking(int tracking_id);

    /**
     * Returns a list, which is empty when no row has that id.
     */
    @Query("SELECT * From Tracking where mTrackingId =  :tracking")
    List<Tracking> getSpecificTracking(int tracking);

}
