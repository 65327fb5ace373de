/*
 * Records a trip from GPS fixes and saves it as a Tracking row. Fixes from GpsLocationEntity reach
 * onLocationChanged, which adds distance to the running total and, once the map is ready, draws
 * each fix on a polyline, moves the camera and stores it in SessionData. Fixes are handled as soon
 * as updates run, whether or not the toggle is checked. Unchecking the toggle stops updates, marks
 * the end point and serializes the points. It then fills in the Tracking record, inserts it
 * through Room and, if the record is complete, opens the summary screen. In onCreate the views
 * must be found before the toggle listener is attached.
 */
package com.evlato.live.location.activities.GpsLocationTracking;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.room.Room;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.evlato.live.location.LocationUtils.GpsLocationEntity;
import com.evlato.live.location.LocationUtils.GpsLocationListener;
import com.evlato.live.location.R;
import com.evlato.live.location.database.AppDatabase;
import com.evlato.live.location.models.TrackingModels.Converter;
import com.evlato.live.location.models.TrackingModels.Coordinates;
import com.evlato.live.location.models.TrackingModels.SessionData;
import com.evlato.live.location.models.TrackingModels.Tracking;

import java.util.Calendar;

public class Live_Location_Tracking_GpsLocationTracking extends AppCompatActivity implements
        OnMapReadyCallback, GpsLocationListener {

    /**
     * Request code that onRequestPermissionsResult matches against; results with any other code
     * are ignored there.
     */
    private static final int PERMISION_CODE = 101;


    AppDatabase db;
    TextView mTravelledDistanceTextView;
    ToggleButton trackingToggle;

    // Variables to track and display location data
    private boolean mGotLocation = false;
    /**
     * Set only in onMapReady; until it is true, fixes update mLastLocation and the distance but
     * are neither drawn nor added to the session data.
     */
    private boolean mMapReady = false;
    SupportMapFragment mapFragment;
    /**
     * Null means the next fix is treated as a first fix: the camera zooms to it and its distance
     * is not counted. It is set back to null when tracking stops.
     */
    private Location mLocation;
    GoogleMap mMap;
    /**
     * Updated on every fix, map ready or not; it becomes the end marker and the trip's ending
     * coordinates.
     */
    LatLng mLastLocation;
    /**
     * Created in onMapReady only while a location permission is held. Every recorded fix appends a
     * point to it.
     */
    private PolylineOptions mMapPolylineOptions;
    private boolean isFirstFix = true;
    GpsLocationEntity gpsLocationEntity;
    /**
     * Running total in metres of the distances passed with each fix except the first. For example,
     * fixes carrying 0, 3.5 and 4.25 show "7.75 m", because the first 0 is skipped.
     */
    private float mDistanceTravelled = 0;
    SessionData mSessionData;
    Tracking mTrackingManager;
    /**
     * Set once, from the first fix that arrives after the map is ready; a null value at stop time
     * means nothing is saved.
     */
    LatLng mStartingLatlng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps_location_tracking);

        UpdateUIElements();
        SetupLocation();
        SetupPermissions();
        SetupDataManager();
        SetupTrackingToggle();
        SetupSession();
        SetupDatabase();


        // getMapAsync calls onMapReady later, so early fixes can arrive while mMapReady is still
        // false.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // Both calls only ask the runtime for a garbage collection; they do not force one.
        Runtime.getRuntime().gc();
        System.gc();
    }

    private void SetupDatabase() {
        // Main-thread queries let the insertTracking call in the toggle listener run
        // synchronously.
        db = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, getString(R.string.database_name))
                .allowMainThreadQueries()
                .build();
    }

    private void SetupSession() {
        mSessionData = new SessionData();
    }

    private void SetupTrackingToggle() {
        trackingToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // This only starts updates. The activity was registered as a listener earlier,
                    // in SetupPermissions or onRequestPermissionsResult.
                    gpsLocationEntity.startLocationUpdates(Live_Location_Tracking_GpsLocationTracking.this);
                    mTrackingManager.start();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mTrackingManager.isStarted())
                                Log.e("Tracking Manager", "Tracking is started");
                        }
                    });
                } else {
                    trackingToggle.setText("Calculating Data...");
                    // Unregistering first keeps further fixes from changing mLastLocation or the
                    // session points while the trip is being saved.
                    gpsLocationEntity.removeListener(Live_Location_Tracking_GpsLocationTracking.this);
                    gpsLocationEntity.stopLocationUpdates();
                    // The last fix becomes the red end marker; none is drawn when no fix ever
                    // arrived or the map is not ready yet.
                    if (mLastLocation != null && mMapReady) {
                        addMarkertoMap(mLastLocation, true);
                    }
                    mLocation = null;
                    // With mLocation cleared and the toggle disabled, tracking cannot be restarted
                    // on this screen.
                    trackingToggle.setEnabled(false);
                    // The point list is serialized once and used both for the stored row's mData
                    // and for the summary extra.
                    String mSessionDataString = Converter.fromArrayList(mSessionData.getSessiondata());
                    Log.e("mSessionDataString", mSessionDataString);

                    mTrackingManager.end();
                    // mData, the times and the name are all set before the insert below, so the
                    // stored row carries them.
                    mTrackingManager.mData = mSessionDataString;
                    String total_Time = mTrackingManager.elapsedTime();
                    long mStartingTime = mTrackingManager.mStartTime;
                    long mEndingTime = mTrackingManager.mEndTime;
                    Calendar calendar = Calendar.getInstance();
                    int mYear = calendar.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based
                    int mMonth = calendar.get(Calendar.MONTH) + 1;
                    int mDay = calendar.get(Calendar.DAY_OF_MONTH);
                    // Numbers are not zero-padded, so day 5 of month 3 gives "5-3-" followed by
                    // the year.
                    String DateString = String.valueOf(mDay) + "-" + String.valueOf(mMonth) + "-" + String.valueOf(mYear);
                    mTrackingManager.name = "Trip on " + DateString;
                    // Nothing is saved when there was no fix at all, or no fix after the map was
                    // ready, because either end of the trip would be missing.
                    if (mLastLocation == null || mStartingLatlng == null) {
                        Toast.makeText(Live_Location_Tracking_GpsLocationTracking.this, "Sorry But there was nothing to save. Trip has no Data or Very Limited data at all", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        mTrackingManager.mEndingLattitude = mLastLocation.latitude;
                        mTrackingManager.mEndingLongitude = mLastLocation.longitude;
                        mTrackingManager.mStartingLattitude = mStartingLatlng.latitude;
                        mTrackingManager.mStartingLongitude = mStartingLatlng.longitude;
                        // The row is inserted whether or not isComplete() holds. When it does not
                        // hold, the screen stays open with the toggle disabled.
                        db.trackingDao().insertTracking(mTrackingManager);
                        //log the latitude of every recorded point
                        for (int i = 0; i < mSessionData.getSessiondata().size(); i++
                        ) {
                            Log.e("Sesssion Data"+ i, String.valueOf(mSessionData.getSessiondata().get(i).getLatitude()));

                        }
                        if (mTrackingManager.isComplete()) {
                            // The summary receives the same values as extras, so it does not need
                            // to read the stored row.
                            Intent intent = new Intent(Live_Location_Tracking_GpsLocationTracking.this, Live_Location_Tracking_SummaryTrackingActivity.class);
                            intent.putExtra("total_time", total_Time);
                            intent.putExtra("starting_time", mStartingTime);
                            intent.putExtra("ending_time", mEndingTime);
                            intent.putExtra("name", "Trip on " + DateString);
                            intent.putExtra("session_string", mSessionDataString);
                            intent.putExtra("starting_lattitude",mStartingLatlng.latitude);
                            intent.putExtra("starting_longitude",mStartingLatlng.longitude);
                            intent.putExtra("ending_lattitude",mLastLocation.latitude);
                            intent.putExtra("ending_longitude",mLastLocation.longitude);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }
        });

    }

    private void UpdateUIElements() {
        mTravelledDistanceTextView = findViewById(R.id.tracker_distance_travelled);
        trackingToggle = findViewById(R.id.tracking_toggle);
    }

    private void SetupDataManager() {
        mTrackingManager = new Tracking();
    }

    private void SetupLocation() {
        gpsLocationEntity = GpsLocationEntity.getInstance(this);
    }

    private void SetupPermissions() {
        // The dialog appears only when both fine and coarse permissions are missing. If either is
        // granted, the listener is registered and updates start at once.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("The feature you are trying to access uses GPS location updates. Please grant permission in order to enjoy best features of our application")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            gpsLocationEntity.requestPermissions(Live_Location_Tracking_GpsLocationTracking.this);
                        }
                    });
            AlertDialog mpermissionAlertDialog = builder.create();
            mpermissionAlertDialog.show();
        } else {
            gpsLocationEntity.addListener(this);
            gpsLocationEntity.startLocationUpdates(this);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMapReady = true;

        // Same test as in SetupPermissions. When both permissions are missing, the polyline
        // options stay null until a grant re-runs this method.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISION_CODE);
        } else {
            mMapPolylineOptions = new PolylineOptions();
        }
    }


    @Override
    public void onLocationChanged(Location location, float distance) {
        Log.e("Location Updates", location.getProvider());

        // Only the first fix once the map is ready sets the green start marker and mStartingLatlng,
        // as earlier fixes are not recorded either; isFirstFix is never reset.
        if (isFirstFix && mMapReady) {
            LatLng firstFixPoint = new LatLng(location.getLatitude(), location.getLongitude());
            //this is the first starting point added to the map
            addMarkertoMap(firstFixPoint, false);
            isFirstFix = false;
            mStartingLatlng = new LatLng(location.getLatitude(), location.getLongitude());
        }
        // Every fix replaces mLastLocation, so at stop time it holds the most recent fix.
        mLastLocation = new LatLng(location.getLatitude(), location.getLongitude());
        mGotLocation = true;
        Log.e("Distance", String.format("%.2f m", distance));
        // A first fix only zooms the camera and records the point. Distance is added only in the
        // else branch, so the distance reported with a first fix is dropped.
        if (mLocation == null) {
            mLocation = new Location(location);
            if (mMapReady) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                mapZoomCameraToLocation(latLng);
                mMapPolylineOptions.add(latLng);
                // Altitude is stored with each point along with latitude and longitude.
                Coordinates mCoordinates = new Coordinates(location.getLatitude(), location.getLongitude(), location.getAltitude());
                if (mSessionData != null) {
                    mSessionData.add_points(mCoordinates);
                    Log.e("Session Data Size",String.valueOf(mSessionData.getDataSize()));
                } else {
                    Log.e("Session Data Size", "Session data is Null so we cannot");
                }
                // addPolyline adds a new polyline on every call, each holding all points so far.
                mMap.addPolyline(mMapPolylineOptions);
            } else
                Log.e("mMapReady", "Maps not Ready");

        } else {
            mLocation = location;
            if (mMapReady) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                mMapPolylineOptions.add(latLng);
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18.0f));
                Coordinates mCoordinates = new Coordinates(location.getLatitude(), location.getLongitude(), location.getAltitude());
                if (mSessionData != null) {
                    mSessionData.add_points(mCoordinates);
                    Log.e("Session Data Size",String.valueOf(mSessionData.getDataSize()));
                } else {
                    Log.e("Session Data Size", "Session data is Null so we cannot");
                }
                mMap.addPolyline(mMapPolylineOptions);
            } else
                Log.e("mMapReady", "Maps not Ready");

            // The distance is added even when the map is not ready, so the total can include fixes
            // that were never drawn.
            mDistanceTravelled += distance;
            if (mTravelledDistanceTextView != null)
                mTravelledDistanceTextView.setText(String.format("%.2f m", mDistanceTravelled));
        }
    }

    private void mapZoomCameraToLocation(LatLng latLng) {
        // The camera move is posted to the UI thread, with zoom level 18.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18.0f));
                mGotLocation = true;
            }
        });
    }

    /**
     * isEndPoint true draws the red end marker; false draws the green start marker.
     */
    private void addMarkertoMap(LatLng latLng, boolean isEndPoint) {
        // Markers are flat, so they lie on the map surface and rotate with it.
        if (isEndPoint) {
            mMap.addMarker(new MarkerOptions().title("Ending Point of Tracking").icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)).position(latLng).flat(true));
        } else
            mMap.addMarker(new MarkerOptions().title("Starting Point of Tracking").icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)).position(latLng).flat(true));
    }

    private void endTracking() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton("End Tracking", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                gpsLocationEntity.stopLocationUpdates();
                Toast.makeText(Live_Location_Tracking_GpsLocationTracking.this, "Should Stop now", Toast.LENGTH_SHORT).show();
            }
        });
        builder.setNegativeButton("Continue Tracking", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setMessage("Are you sure you would like to end the Tracking?");
        builder.setTitle("End Tracking");
        AlertDialog mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first grant result is checked, which is fine location in the request made by
        // onMapReady.
        if (requestCode == PERMISION_CODE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // After a grant the activity is registered as a listener, and onMapReady is re-run
                // to create the polyline options; updates start when the toggle is checked.
                gpsLocationEntity.addListener(this);
                if (mMap != null) onMapReady(mMap);
            } else {
                // Permission Denied
                Toast.makeText(this, "Deny causes some function cannot work!", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Overload taking a View, the form a layout onClick attribute calls.
     */
    public void finish(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and stopping updates keeps fixes from reaching this activity after it is
        // destroyed.
        gpsLocationEntity.removeListener(this);
        gpsLocationEntity.stopLocationUpdates();
        db.close();
    }
}
