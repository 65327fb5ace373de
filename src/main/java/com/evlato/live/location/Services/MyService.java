/*
 * Publishes the device's location to the Firebase "location" node through GeoFire while keeping a
 * foreground notification that shows coordinates, distance and share key. onCreate registers as a
 * GpsLocationEntity listener, starts updates only when fine location is granted, and schedules a
 * one-shot alarm to MyBroadcastReceiver after a minute count read from the live location
 * activity's static field. Each fix reaches onLocationChanged, which re-reads the key from shared
 * preferences, refreshes the foreground notification and, if a key exists, writes the position
 * under that key. onDestroy stops updates, drops the notification, deletes the key's GeoFire entry
 * and then clears the stored link; the static key carries state between these steps.
 */
package com.evlato.live.location.Services;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.firebase.geofire.GeoFire;
import com.firebase.geofire.GeoLocation;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.evlato.live.location.LocationUtils.GpsLocationEntity;
import com.evlato.live.location.LocationUtils.GpsLocationListener;
import com.evlato.live.location.R;
import com.evlato.live.location.activities.LiveLocationActivity.Live_Location_Tracking_LiveLocationActivity;
import com.evlato.live.location.broadcastreceiver.MyBroadcastReceiver;

public class MyService extends Service implements GpsLocationListener {
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    //Geofire object for saving location;
    GeoFire geoFire;
    /**
     * Static, so it is shared by every instance and outlives one service; onDestroy removes the
     * GeoFire entry for whatever value it holds.
     */
    public static String key;
    GpsLocationEntity gpsLocationEntity;
    Intent notificationIntent;
    PendingIntent pendingIntent;
    /**
     * Last distance handed over with a fix; formatted with the default locale to two decimals,
     * e.g. 12.345 becomes "12.35 m".
     */
    float mDistance=0;
    Location location;
    /**
     * Minutes until the alarm fires; the cast in onCreate drops the fraction, so 2.7 gives a
     * 2-minute delay.
     */
    float duration=0;
    boolean isFirstFix = true;
    /**
     * Notification id used on Android 8 and above; older versions use R.string.notification_id as
     * the id instead.
     */
    private static final int FOREGROUND_SERVICE_ID = 101;

    @Override
    public void onCreate() {
        super.onCreate();
        //initialize shared prefs of this service
        sharedPreferences = getSharedPreferences(getString(R.string.shared_preferences_name),Context.MODE_PRIVATE);
        // Kept as a field so onDestroy can remove the stored link.
        editor = sharedPreferences.edit();
        //Initialize firebase DataBase
        DatabaseReference myLocationRef = FirebaseDatabase.getInstance().getReference("location");
        // GeoFire stores each key as a child of "location", so one key maps to one published
        // position.
        geoFire = new GeoFire(myLocationRef);
        gpsLocationEntity=GpsLocationEntity.getInstance(this);
        // The listener is registered even without permission; this service's own source then
        // never starts, so onLocationChanged is not called.
        gpsLocationEntity.addListener(this);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Please allow this app to access location for proper working of this app", Toast.LENGTH_SHORT).show();
        }
        else {
            gpsLocationEntity.startLocationUpdates(getApplicationContext());
        }
        duration = Live_Location_Tracking_LiveLocationActivity.duration;
        long mduration =(long) duration;
        Log.e("Duration Received",String.valueOf(mduration));
        try {
            Intent intent = new Intent(this, MyBroadcastReceiver.class);
            // Fixed request code with the same target means a later onCreate gets a matching
            // PendingIntent, and AlarmManager.set then replaces the earlier alarm rather than
            // adding one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 234324243, intent, 0);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // Trigger time is now plus minutes × 60000 ms, e.g. 5 minutes gives 300000 ms; a
            // duration of 0 makes the alarm due at once.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (mduration * 60 * 1000), pendingIntent);
        }
        catch (IllegalStateException e) {
            e.printStackTrace();

        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }




    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //stop listning from location manager
        if (gpsLocationEntity != null) {
            // Stopping updates first keeps any later fix from republishing the location after it
            // is removed below.
            gpsLocationEntity.stopLocationUpdates();
        }
        //Stop the foreground notification
        try {

            // Passing true also removes the ongoing notification.
            stopForeground(true);
        }
        catch(NullPointerException np){
            np.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // The static key is null if no fix arrived in this process, for example after a restart,
        // so the stored link is used as a fallback.
        if(key!=null){
            removeSharedLocation();

        }
        else {
            if (sharedPreferences.contains(getString(R.string.shared_link))) {
                key = sharedPreferences.getString(getString(R.string.shared_link), null);
                if (key != null) {
                    removeSharedLocation();
                }
            }
        }
        // Removed only now, so the fallback above can still read the stored link. apply() writes
        // asynchronously, but in-memory reads see the removal at once.
        editor.remove(getString(R.string.shared_link)).apply();


    }

    /**
     * Deletes the GeoFire entry under the static key; the completion callback only logs, so a
     * database error is not surfaced, and synchronous exceptions are printed so onDestroy still
     * goes on to clear the stored link.
     */
    private void removeSharedLocation(){
        try{
            //deleting the key from the request;
            geoFire.removeLocation(key, new GeoFire.CompletionListener() {

                @Override
                public void onComplete(String key, DatabaseError error) {
                    Log.e("Stopped","Updates Stopped");
                }
            });
        }
        catch (IllegalArgumentException i){
            i.printStackTrace();


        }
        catch (IllegalStateException s){
            s.printStackTrace();

        }
        catch (NullPointerException n){
            n.printStackTrace();


        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After a sticky restart the system may pass a null intent, hence the null check; the
        // extra is only logged, never read.
        if(intent!=null && intent.hasExtra("distance")){
            Log.e("OnStartCommand","Has Extras");
        }
        else {
            Log.e("OnStartCommand","No Extras or Null");
        }
        // START_STICKY lets the system recreate the service after it is killed, which runs
        // onCreate again and reschedules the alarm.
        return START_STICKY;
    }




    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only in started mode.
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }


    @Override
    public void onLocationChanged(final Location location, float distance){
        // Read again on every fix so a newly stored link takes effect; with none stored, nothing
        // is published.
        key = sharedPreferences.getString(getString(R.string.shared_link),null);
        Log.e("Key Value Recieved",String.valueOf(key));
        // The distance comes from the listener, so its meaning is decided by GpsLocationEntity,
        // not by this class.
        mDistance=distance;
        // The notification is refreshed even when no key is stored, so the service becomes
        // foreground on its first fix either way.
        updateNotification(location,String.format("%.2f m", mDistance),key);
        // set lister for failure or success events
        if (key!=null) {
            //submitting current location to the server;
            geoFire.setLocation(key, new GeoLocation(location.getLatitude(), location.getLongitude()), new GeoFire
                    .CompletionListener() {
                @Override
                public void onComplete(String s, DatabaseError databaseError) {
                    // A non-null error means the write failed; it is logged only and the next fix
                    // simply writes again.
                    if (databaseError != null) {
                        Log.e("Geofire Message","There was an error saving the location to GeoFire: " + databaseError);
                    } else {
                        Log.e("Geofire Message","Location saved on server successfully!");
                    }
                }
            });

        }
    }
    /**
     * Android 8+ only: creating a channel whose id already exists does not add a second one, so
     * calling this on every fix is allowed; the channel id is the app name string.
     */
    @TargetApi(26)
    private void startForgroundNotification(Location location,String mdistance,String mkey){
        try {
            NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            String NOTIFICATION_CHANNEL_ID = getString(R.string.app_name);

            String channelName = "Live_Location";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);

            // Configure the notification channel.
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.setDescription("Live Location Updates shared through this Channel");
            notificationChannel.setSound(null, null);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            notificationManager.createNotificationChannel(notificationChannel);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID);
            notificationBuilder.setTicker("New Notification Reached");

            NotificationCompat.BigTextStyle mstyle = new NotificationCompat.BigTextStyle();
            // Shows raw coordinates, the preformatted distance and the key, which may print as
            // "null" when none is stored.
            mstyle.bigText("Current Location:"+location.getLatitude()+","+location.getLongitude()+"\n"+"Distance Travelled : "+mdistance+"\t\n"+"Key to Share Location: "+mkey);
            mstyle.setBigContentTitle("Your Location is Shared");
            mstyle.setSummaryText("Live Location");

            Notification customNotification;
            // setOnlyAlertOnce stops repeated updates on this id from alerting again; the content
            // intent is the field set by updateNotification just before this method is called.
            customNotification = notificationBuilder.setOngoing(true)
                    .setSmallIcon(R.drawable.save_location).setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setStyle(mstyle)
                    .setLights(Color.RED, 3000, 3000)
                    .setAutoCancel(false)
                    .setContentIntent(pendingIntent)
                    .setOnlyAlertOnce(true)
                    .build();
            // if running on android 8 and up Always go with Foreground Service(this one).

            startForeground(FOREGROUND_SERVICE_ID,customNotification);
        }
        catch (NullPointerException np){
            np.printStackTrace();
        }
        catch (IllegalArgumentException il){
            il.printStackTrace();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Rebuilds the tap target on every fix, then posts the notification for the running Android
     * version; any exception is printed so a failed notification never interrupts location
     * publishing.
     */
    public void updateNotification(Location location,String mdistance,String mkey) {

        try{
            // Made here, before either notification is built, so both open the live screen.
            notificationIntent = new Intent (this, Live_Location_Tracking_LiveLocationActivity.class);
            // SINGLE_TOP with CLEAR_TOP brings back an existing activity instance and hands it the
            // new intent instead of stacking another copy.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.putExtra("key",mkey);
            notificationIntent.putExtra("distance",mdistance);
            // FLAG_UPDATE_CURRENT replaces the extras of the existing PendingIntent, so a tap
            // always carries the latest key and distance.
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = new Notification.Builder(getApplicationContext())
                    .setContentTitle("Live Location Sharing is Enabled")
                    .setSmallIcon(R.drawable.save_location)

                    .setContentIntent(pendingIntent)
                    .setContentText("Distance Travelled + "+mdistance +" | "+"Key to Share Location: "+mkey
                    ).build();
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                //Use Notification Builder if android version is 8 or above.
                startForgroundNotification(location,mdistance,mkey);
            }
            else{

                startForeground(R.string.notification_id,notification);

            }

        }
        catch (Exception e){
            e.printStackTrace();
        }


    }
}
