/*
 * Room entity for the tracking table: one row per tracking session with wall-clock start and end
 * times, start and end positions, and the points as a string column; a time of zero, the field
 * default, means it has not been set.
 */
package com.evlato.live.location.models.TrackingModels;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import java.util.concurrent.TimeUnit;

@Entity(tableName = "tracking")
public class Tracking {

    /**
     * Room assigns this on insert while it is still zero.
     */
    @PrimaryKey(autoGenerate = true) public int mTrackingId ;
    @ColumnInfo(name = "tracking_name") public String name ="New Tracking";
    @ColumnInfo(name = "tracking_start_time") public long mStartTime;
    @ColumnInfo(name = "tracking_end_time") public long mEndTime;
    @ColumnInfo(name = "starting_lattitude") public double mStartingLattitude;
    @ColumnInfo(name = "starting_longitude") public double mStartingLongitude;
    @ColumnInfo(name = "ending_lattitude") public double mEndingLattitude;
    @ColumnInfo(name = "ending_longitude") public double mEndingLongitude;

    @ColumnInfo(name = "tracking_points")
    @TypeConverters(Converter.class)
    public String mData;

    public void start()
    {
        mStartTime=System.currentTimeMillis();
    }

    public void end()
    {
        mEndTime=System.currentTimeMillis();
    }

    public boolean isStarted()
    {
        return mStartTime>0;
    }

    public boolean isComplete()
    {
        return (mStartTime>0)&&(mEndTime>0);
    }

    public String elapsedTime()
    {
        long elapsed;
        // An end time of zero (not ended yet, as in isComplete) or -1 counts as still running and
        // is measured up to now; any other value is used as the end.
        if(mEndTime<=0)
        {
            elapsed=System.currentTimeMillis()-mStartTime;
        }
        else{
            elapsed= mEndTime-mStartTime;
        }

        // For 3,725,000 ms: 1 hour, then 3,725,000 % 3,600,000 = 125,000 gives 2 minutes, and
        // 3,725,000 % 60,000 = 5,000 gives 5 seconds, so "01h 02m 05sec". Hours do not wrap at 24.
        return String.format("%02dh %02dm %02dsec",
                TimeUnit.MILLISECONDS.toHours(elapsed),
                TimeUnit.MILLISECONDS.toMinutes(elapsed%(1000*60*60)),
                TimeUnit.MILLISECONDS.toSeconds(elapsed%(1000*60))
        );
    }
}
