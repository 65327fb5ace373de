/*
 * Declares Room queries on the Parkings table: insert or replace a row, read all rows, delete one
 * row by id, and rename one row by id.
 */
package com.evlato.live.location.interfaces;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.evlato.live.location.models.Parkings;

import java.util.List;

@Dao
public interface ParkingDao {

    /**
     * A row whose key collides with an existing row replaces it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertParking(Parkings parking);

    @Query("SELECT * FROM Parkings")
    List<Parkings> getAllParkings();

    @Query("DELETE FROM Parkings WHERE id = :mParkingid")
    void deleteParking(int mParkingid);

    @Query("UPDATE Parkings SET parking_name = :name WHERE id = :parkingId")
    void updateparking(String name, int parkingId);

}
