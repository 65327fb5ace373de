/*
 * Lets the user pick a place on a Google map and save it, together with its reverse-geocoded
 * address and the current date, to the Room database. The place comes from a single high-accuracy
 * location fix or from a tap on the map. The fix callback and the map-tap handler both write the
 * shared fields mSavedLocationLatlng and addressModel, and showInterstitial later reads them.
 * onCreate loads ads, checks permission, requests the map and opens the database. onMapReady
 * installs the tap handler and asks for the fix, and the save button is wired only once that fix
 * arrives. A confirmed save, optionally after an interstitial ad, inserts one row and opens the
 * saved-locations list.
 */
package com.evlato.live.location.activities.SavedLocations;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.room.Room;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.evlato.live.location.LocationUtils.GpsLocationEntity;
import com.evlato.live.location.LocationUtils.GpsLocationListener;
import com.evlato.live.location.R;
import com.evlato.live.location.database.AppDatabase;
import com.evlato.live.location.models.AddressModel;
import com.evlato.live.location.models.SavedLocationsModel;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.config.LocationAccuracy;
import io.nlopez.smartlocation.location.config.LocationParams;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class Live_Location_Tracking_SaveLocationsActivity extends AppCompatActivity implements OnMapReadyCallback, GpsLocationListener {
    /**
     * Has no click handler until the first location fix arrives in onMapReady, so taps before that
     * do nothing.
     */
    Button mConfirmSaveLocation;
    GoogleMap mMap;
    SupportMapFragment mapFragment;
    private static final int PERMISION_CODE = 101;
    GpsLocationEntity gpsLocationEntity;
    /**
     * Point to be saved. Set by both the first location fix and each map tap, and whichever
     * happened last wins.
     */
    LatLng mSavedLocationLatlng;
    /**
     * Null when the last reverse-geocode failed or lacked a city or country, which makes the save
     * use "Not Available" as the address.
     */
    AddressModel addressModel;
    TextView mSavedLocationsAddress;
    com.google.android.gms.ads.AdView mGoogleAds;
    AdView mFacebookAds;
    SharedPreferences sharedPreferences;
    AdRequest mAdRequest;
    com.google.android.gms.ads.InterstitialAd mGoogleInterstitial;
    InterstitialAd mFacebookInterstitial;
    SharedPreferences.Editor editor;
    /**
     * Built with allowMainThreadQueries, so the inserts in showInterstitial run directly on the UI
     * thread. Closed in onDestroy.
     */
    AppDatabase db;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_locations);
        mConfirmSaveLocation = findViewById(R.id.save_location);
        mSavedLocationsAddress = findViewById(R.id.saved_location_address);
        // Ads are set up before the permission check so the interstitials can start loading while
        // the user is still deciding.
        SetupAds();
        gpsLocationEntity = GpsLocationEntity.getInstance(Live_Location_Tracking_SaveLocationsActivity.this);

        SetupPermissions();
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady runs later, asynchronously, so mMap is null until then.
        mapFragment.getMapAsync(Live_Location_Tracking_SaveLocationsActivity.this);
        db = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, getString(R.string.database_name)).allowMainThreadQueries().build();
    }

    private void SetupPermissions() {
        // The explanatory dialog appears only when neither fine nor coarse location is granted. If
        // either one is held, updates start at once.
        if (ActivityCompat.checkSelfPermission(Live_Location_Tracking_SaveLocationsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(Live_Location_Tracking_SaveLocationsActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            new AlertDialog.Builder(Live_Location_Tracking_SaveLocationsActivity.this)
                    .setMessage("The feature you are trying to access uses GPS location updates. Please grant permission in order to enjoy best features of our application")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The result comes back through onRequestPermissionsResult, which only
                            // acts on PERMISION_CODE.
                            gpsLocationEntity.requestPermissions(Live_Location_Tracking_SaveLocationsActivity.this);
                        }
                    }).create().show();


        } else {
            gpsLocationEntity.addListener(this);
            gpsLocationEntity.startLocationUpdates(Live_Location_Tracking_SaveLocationsActivity.this);
        }
    }

    private void SetupAds() {
        sharedPreferences = getSharedPreferences(getString(R.string.shared_preferences_name), MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The preference defaults to true, so interstitials load unless the flag has been stored
        // as false. When it is false, mGoogleInterstitial stays null and showInterstitial saves
        // without an ad.
        if (sharedPreferences.getBoolean(getString(R.string.no_ads_preferences), true) == true) {
            mGoogleInterstitial = new com.google.android.gms.ads.InterstitialAd(this);

            mGoogleInterstitial.setAdUnitId(getString(R.string.official_admob_interstitial_id));

            // Create ad request.
            mAdRequest = new AdRequest.Builder().build();

            // Begin loading your interstitial.
            mGoogleInterstitial.loadAd(mAdRequest);

            mFacebookInterstitial = new InterstitialAd(this, getString(R.string.official_facebook_interstitial_id));
            // Load a new interstitial.
            mFacebookInterstitial.loadAd();
        }


    }

    /**
     * Takes a View so it can act as a click handler. It just closes the screen.
     */
    public void finish(View view) {
        finish();
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        try {
            // Customise the styling of the base map using a JSON object defined
            // in a raw resource file.
            boolean success = mMap.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                            this, R.raw.google_map_day_mode));

            // setMapStyle returns false when the JSON loads but cannot be applied. That is only
            // logged, and the default style stays.
            if (!success) {
                Log.e("SpeedCamerasFragment", "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e("SpeedCamerasFragment", "Can't find style. Error: ", e);
        }

        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Clearing first keeps a single marker on the map, the one at the tapped point.
                mMap.clear();
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                        new CameraPosition.Builder()
                                .target(latLng)
                                .zoom(17)
                                .build()));

                mMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)).title("You are Here").position(latLng));
                mSavedLocationLatlng = latLng;
                // Geocoder lookups block until they return, so the tap handler waits here on the
                // UI thread. On failure the address text keeps its previous value while
                // addressModel becomes null.
                addressModel = getAddress(Live_Location_Tracking_SaveLocationsActivity.this, latLng.latitude, latLng.longitude);
                if (addressModel != null) {
                    mSavedLocationsAddress.setText(addressModel.getmCurrentAddress());
                }
            }
        });

        // oneFix delivers a single update and then stops, so this block runs once per onMapReady
        // call. Distance 0 and interval 0 put no throttling on that one fix.
        SmartLocation.with(Live_Location_Tracking_SaveLocationsActivity.this).location().config(new LocationParams.Builder().setDistance(0).setInterval(0).setAccuracy(LocationAccuracy.HIGH).build()).oneFix().get().start(new OnLocationUpdatedListener() {
            @Override
            public void onLocationUpdated(Location location) {
                // Overwrites any point the user tapped before the fix arrived.
                mSavedLocationLatlng = new LatLng(location.getLatitude(), location.getLongitude());
                mMap.clear();
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                        new CameraPosition.Builder()
                                .target(new LatLng(location.getLatitude(), location.getLongitude()))
                                .zoom(17)
                                .build()));

                mMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)).title("You are Here").position(new LatLng(location.getLatitude(), location.getLongitude())));

                addressModel = getAddress(Live_Location_Tracking_SaveLocationsActivity.this, location.getLatitude(), location.getLongitude());
                if (addressModel != null) {
                    mSavedLocationsAddress.setText(addressModel.getmCurrentAddress());
                }
                // The listener is set again on every fix, replacing the previous one, so the save
                // button only works after a fix.
                mConfirmSaveLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowAlertDialog(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Called only on "Yes". "No" only shows a toast and leaves the
                                // screen open.
                                showInterstitial();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Toast.makeText(Live_Location_Tracking_SaveLocationsActivity.this, "Location will not be Saved", Toast.LENGTH_SHORT).show();
                            }
                        }, "Yes", "No", "Do you want to save this location?");
                    }
                });
            }
        });

    }

    /**
     * Saving is deferred until the ad is dismissed when the Google interstitial has loaded;
     * otherwise it happens immediately. The Facebook interstitial is loaded in SetupAds but never
     * shown here.
     */
    public void showInterstitial() {
        // Show the ad if it's ready and save once it is closed; otherwise save right away.
        if (mGoogleInterstitial != null && mGoogleInterstitial.isLoaded() == true) {
            mGoogleInterstitial.show();
            // The listener is attached right after show(). The save, the navigation and finish()
            // all happen in onAdClosed, so if the ad is never closed nothing is saved.
            mGoogleInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Calendar calendar = Calendar.getInstance();
                    int yr = calendar.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based, so its third month, value 2, is written as 3.
                    // The string is day-month-year with no zero padding.
                    int month = calendar.get(Calendar.MONTH) + 1;
                    String date_time = calendar.get(Calendar.DAY_OF_MONTH) + "-" + month + "-" + yr;
                    // Three outcomes: with both an address and a point, the geocoded address is
                    // stored. With only a point, "Not Available" is stored instead. With no point,
                    // nothing is inserted.
                    if (addressModel != null && mSavedLocationLatlng != null) {
                        // Every row gets the same name "Location No 1".
                        db.savedLocationsModelDao().insertSavedLocations(new SavedLocationsModel(addressModel.getmCurrentAddress(),
                                "Location No 1",
                                mSavedLocationLatlng.latitude,
                                mSavedLocationLatlng.longitude,
                                date_time));
                        Toast.makeText(Live_Location_Tracking_SaveLocationsActivity.this, "Location Saved", Toast.LENGTH_SHORT).show();
                    } else {
                        if (mSavedLocationLatlng != null) {
                            db.savedLocationsModelDao().insertSavedLocations(new SavedLocationsModel("Not Available",
                                    "Location No 1",
                                    mSavedLocationLatlng.latitude,
                                    mSavedLocationLatlng.longitude,
                                    date_time));
                            Toast.makeText(Live_Location_Tracking_SaveLocationsActivity.this, "Address Not Available at this Point So We Saved it Without Address", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(Live_Location_Tracking_SaveLocationsActivity.this, "Some Error Occured that we did not planned off. Please try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Navigation to the list happens even when nothing was inserted, and this
                    // screen is closed.
                    startActivity(new Intent(Live_Location_Tracking_SaveLocationsActivity.this,Live_Location_Tracking_ViewSavedLocations.class));
                    finish();
                }
            });
        } else {
            // Same save logic as in onAdClosed, run directly when no loaded Google interstitial
            // exists.
            Calendar calendar = Calendar.getInstance();
            int yr = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            String date_time = calendar.get(Calendar.DAY_OF_MONTH) + "-" + month + "-" + yr;
            if (addressModel != null && mSavedLocationLatlng != null) {
                db.savedLocationsModelDao().insertSavedLocations(new SavedLocationsModel(addressModel.getmCurrentAddress(),
                        "Location No 1",
                        mSavedLocationLatlng.latitude,
                        mSavedLocationLatlng.longitude,
                        date_time));
                Toast.makeText(Live_Location_Tracking_SaveLocationsActivity.this, "Location Saved", Toast.LENGTH_SHORT).show();
            } else {
                if (mSavedLocationLatlng != null) {
                    db.savedLocationsModelDao().insertSavedLocations(new SavedLocationsModel("Not Available",
                            "Location No 1",
                            mSavedLocationLatlng.latitude,
                            mSavedLocationLatlng.longitude,
                            date_time));
                    Toast.makeText(Live_Location_Tracking_SaveLocationsActivity.this, "Address Not Available at this Point So We Saved it Without Address", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Live_Location_Tracking_SaveLocationsActivity.this, "Some Error Occured that we did not planned off. Please try again", Toast.LENGTH_SHORT).show();
                }
            }
            startActivity(new Intent(Live_Location_Tracking_SaveLocationsActivity.this,Live_Location_Tracking_ViewSavedLocations.class));
            finish();
        }
    }

    /**
     * The positive button runs if_action and the negative button runs else_action. The dialog is
     * cancelable, so dismissing it runs neither.
     */
    public void ShowAlertDialog(DialogInterface.OnClickListener if_action, DialogInterface.OnClickListener else_action, String if_name, String else_name, String message) {
        new AlertDialog.Builder(Live_Location_Tracking_SaveLocationsActivity.this).setPositiveButton(if_name, if_action).setNegativeButton(else_name, else_action).setMessage(message).create().show();
    }

    /**
     * Only shows a toast and opens nothing.
     */
    public void openSavedlocations(View view) {
        Toast.makeText(this, "Saved Locations", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLocationChanged(Location location, float distanceTravelled) {

    }

    /**
     * Returns null on IOException, on an empty result, or when the first match has no locality or
     * country name.
     */
    public AddressModel getAddress(Context context, double LATITUDE, double LONGITUDE) {
        // Reverse-geocode the coordinates
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());

            // Asks for at most one match, so only index 0 is read below.
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (addresses != null && addresses.size() > 0) {

                String address = addresses.get(0).getAddressLine(0);
                String city = addresses.get(0).getLocality();
                String state = addresses.get(0).getAdminArea();
                String country = addresses.get(0).getCountryName();
                String postalCode = addresses.get(0).getPostalCode();
                String knownName = addresses.get(0).getFeatureName();

                Log.d("Speed Cameras Fragment", "getAddress:  address" + address);
                Log.d("Speed Cameras Fragment", "getAddress:  city" + city);
                Log.d("Speed Cameras Fragment", "getAddress:  state" + state);
                Log.d("Speed Cameras Fragment", "getAddress:  postalCode" + postalCode);
                Log.d("Speed Cameras Fragment", "getAddress:  knownName" + knownName);

                if (city != null && country != null) {
                    // City and country are trimmed and lowercased for storage, while the full
                    // address line is passed through unchanged.
                    return new AddressModel(city.trim().toLowerCase(), country.toLowerCase().trim(), address);
                }
            }
        } catch (
                IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISION_CODE) {
            // Only the first grant result is checked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gpsLocationEntity.addListener(this);
                gpsLocationEntity.startLocationUpdates(Live_Location_Tracking_SaveLocationsActivity.this);

                // Re-running onMapReady requests a new one-time fix now that permission exists,
                // and it installs the tap handler again. If the map is not ready yet, its own
                // callback will do this later.
                if (mMap != null) {
                    onMapReady(mMap);
                }
            } else {
                Toast.makeText(this, "Deny causes some function cannot work!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching this activity before stopping updates keeps gpsLocationEntity from calling
        // back into a destroyed activity. db is closed last, so no save may run after this.
        gpsLocationEntity.removeListener(this);
        gpsLocationEntity.stopLocationUpdates();
        db.close();
    }
}
