/*
 * Lets the user pick a parking location on a map and save it to a Room database. onCreate sets up
 * ads when a preference allows them, obtains the GPS helper, requests permission or starts
 * location updates, loads the map asynchronously and opens the database. Each location update
 * while the map is ready, and each tap on the map, moves a green marker there, stores the point in
 * mParkingLatlng and reverse-geocodes it into addressModel. The confirm button is wired only
 * inside onLocationChanged, so it does nothing until a location update arrives after the map is
 * ready. On confirmation the row is saved, optionally after an interstitial is closed. The saved
 * list then opens and this screen finishes, and onDestroy stops updates and closes the database.
 */
package com.evlato.live.location.activities.CarParking;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.room.Room;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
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
import com.evlato.live.location.models.Parkings;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class LiveLocationTrackingCarParking extends AppCompatActivity implements OnMapReadyCallback, GpsLocationListener {
    /**
     * onRequestPermissionsResult reacts only to this request code; results for any other code are
     * ignored.
     */
    private static final int PERMISION_CODE = 101;
    GpsLocationEntity gpsLocationEntity;
    SupportMapFragment mapFragment;
    GoogleMap mMap;
    Button mConfirmParking;
    AdRequest mAdRequest;
    AdView mFacebookAds;
    com.google.android.gms.ads.AdView mGoogleAds;
    TextView parking_address;
    /**
     * The point that will be saved; it is overwritten by both map taps and location updates,
     * whichever happened last.
     */
    LatLng mParkingLatlng;
    /**
     * Reverse-geocoded address of mParkingLatlng; it is null when geocoding found no usable city
     * and country.
     */
    AddressModel addressModel;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;

    InterstitialAd mFacebookInterstitial;

    com.google.android.gms.ads.InterstitialAd mGoogleInterstitial;
    AppDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_parking);

        mConfirmParking = findViewById(R.id.confirm_parking);
        parking_address = findViewById(R.id.parking_address);

        SetupAds();
        // Obtained before SetupPermissions, which uses it either to request permission or to
        // register this activity and start updates.
        gpsLocationEntity = GpsLocationEntity.getInstance(this);
        SetupPermissions();
        // Init Support Map

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady is called later; until then mMap stays null and onLocationChanged ignores
        // updates.
        mapFragment.getMapAsync(this);

        // The save handlers insert on the main thread, and without allowMainThreadQueries Room
        // throws an IllegalStateException for such access.
        db = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, getString(R.string.database_name))
                .allowMainThreadQueries()
                .build();
    }

    private void SetupPermissions() {
        // The dialog appears only when both fine and coarse location are denied; if either one is
        // granted, updates start at once.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            new AlertDialog.Builder(this).setMessage("The feature you are trying to access uses " +
                    "GPS location updates. Please grant permission in order to enjoy best features of our application")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Permission is requested only when the user taps Ok; dismissing the
                            // dialog some other way requests nothing.
                            gpsLocationEntity.requestPermissions(LiveLocationTrackingCarParking.this);
                        }
                    }).create().show();
        } else {
            gpsLocationEntity.addListener(this);
            gpsLocationEntity.startLocationUpdates(this);
        }
    }

    private void SetupAds() {
        sharedPreferences = getSharedPreferences(getString(R.string.shared_preferences_name), Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // The default is true when the key is missing, so both ads load unless the preference is
        // stored as false.
        if (sharedPreferences.getBoolean(getString(R.string.no_ads_preferences), true)) {

            mGoogleInterstitial = new com.google.android.gms.ads.InterstitialAd(this);

            mAdRequest = new AdRequest.Builder().build();

            mGoogleInterstitial.setAdUnitId(getString(R.string.official_admob_interstitial_id));
            // The interstitial is loaded up front so that isLoaded can already be true when the
            // user confirms a save.
            mGoogleInterstitial.loadAd(mAdRequest);

            // Banner Adds
            LinearLayout adLayoutNoInternet = findViewById(R.id.banner_container);
            mGoogleAds = new com.google.android.gms.ads.AdView(this);
            mGoogleAds.setAdUnitId(getString(R.string.official_admob_banner_id));
            mGoogleAds.setAdSize(AdSize.BANNER);
            AdRequest adRequest = new AdRequest.Builder().build();
            adLayoutNoInternet.addView(mGoogleAds);
            mGoogleAds.loadAd(adRequest);
            // The banner is made visible only once an ad has actually loaded.
            mGoogleAds.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mGoogleAds.setVisibility(View.VISIBLE);
                }
            });
        }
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

            if (!success) {
                Log.e("SpeedCamerasFragment", "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e("SpeedCamerasFragment", "Can't find style. Error: ", e);
        }

        // A tap replaces the tracked point with the tapped one, but the next location update
        // clears the map and moves the point back to the device position.
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                mMap.clear();
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(latLng).zoom(17).build()));
                mMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)).title("You are Here")
                        .position(latLng));

                mParkingLatlng = latLng;

                // Geocoding runs synchronously on the UI thread; the address text is left
                // unchanged when no usable address comes back.
                addressModel = getAddress(LiveLocationTrackingCarParking.this, latLng.latitude, latLng.longitude);
                if (addressModel != null) {
                    parking_address.setText(addressModel.getmCurrentAddress());
                }
            }
        });
    }

    /**
     * Requests at most one geocoder result and builds an AddressModel from its locality and
     * country, both trimmed and lower-cased, plus its first address line; it returns null when
     * there is no result, when city or country is null, or on IOException.
     */
    public AddressModel getAddress(Context context, double LATITUDE, double LONGITUDE) {
        //Set Address
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);

            if (addresses != null && addresses.size() > 0) {

                String address = addresses.get(0).getAddressLine(0);
                String city = addresses.get(0).getLocality();
                String state = addresses.get(0).getAdminArea();
                String country = addresses.get(0).getCountryName();
                String postalCode = addresses.get(0).getPostalCode();
                String knownName = addresses.get(0).getFeatureName(); // Only if available else return NULL
                Log.d("Speed Cameras Fragment", "getAddress:  address" + address);
                Log.d("Speed Cameras Fragment", "getAddress:  city" + city);
                Log.d("Speed Cameras Fragment", "getAddress:  state" + state);
                Log.d("Speed Cameras Fragment", "getAddress:  postalCode" + postalCode);
                Log.d("Speed Cameras Fragment", "getAddress:  knownName" + knownName);
                // A result that has an address line but no locality or no country still yields
                // null, so callers treat it as having no address.
                if (city != null && country != null) {
                    return new AddressModel(city.trim().toLowerCase(), country.toLowerCase().trim(), address);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds and shows a two-button dialog; either listener may perform the action, and the dialog
     * dismisses itself after a click.
     */
    public void ShowAlertDialog(DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel, String ok_name, String cancel_name, final String msg) {
        new AlertDialog.Builder(this).setPositiveButton(ok_name, ok)
                .setNegativeButton(cancel_name, cancel)
                .setMessage(msg).create().show();
    }

    /**
     * Closes the screen; the view argument is not used.
     */
    public void finish(View view) {
        finish();
    }

    @Override
    public void onLocationChanged(Location location, float distance) {
        // Updates that arrive before the map is ready are dropped entirely, including the address
        // lookup and the button wiring.
        if (mMap != null) {
            mMap.clear();
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(location.getLatitude(), location.getLongitude())).zoom(17).build()));
            mMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)).title("You are Here")
                    .position(new LatLng(location.getLatitude(), location.getLongitude())));

            mParkingLatlng = new LatLng(location.getLatitude(), location.getLongitude());

            addressModel = getAddress(LiveLocationTrackingCarParking.this, location.getLatitude(), location.getLongitude());
            if (addressModel != null) {
                parking_address.setText(addressModel.getmCurrentAddress());
            }

            // The listener is replaced on every update, but it reads the fields only when clicked,
            // so it saves whichever point and address were set last.
            mConfirmParking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowAlertDialog(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // If an interstitial is ready, saving waits until the user closes it;
                            // otherwise the else branch saves immediately with the same steps.
                            if (mGoogleInterstitial != null && mGoogleInterstitial.isLoaded()) {
                                mGoogleInterstitial.show();
                                mGoogleInterstitial.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        Calendar c = Calendar.getInstance();   // this takes current date
                                        int year = c.get(Calendar.YEAR);
                                        // Calendar.MONTH counts from 0, hence the +1; for example
                                        // DAY_OF_MONTH 5, MONTH 2 and year Y give "5-3-Y".
                                        int month = c.get(Calendar.MONTH) + 1;

                                        // Date
                                        String date_Today = c.get(Calendar.DAY_OF_MONTH) + "-" + month + "-" + year;

                                        // Saves with the geocoded address when one exists and with
                                        // the text "Not Available" when only coordinates exist;
                                        // with neither, nothing is inserted and only an error
                                        // toast is shown.
                                        if (addressModel != null && mParkingLatlng != null) {
                                            // Every saved row gets the same fixed name.
                                            db.parkingDao().insertParking(new Parkings(addressModel.getmCurrentAddress(), "Parking No 1", mParkingLatlng.latitude, mParkingLatlng.longitude, date_Today));
                                            Toast.makeText(LiveLocationTrackingCarParking.this, "Parking Saved", Toast.LENGTH_SHORT).show();
                                        } else if (mParkingLatlng != null) {
                                            db.parkingDao().insertParking(new Parkings("Not Available", "Parking No 1", mParkingLatlng.latitude, mParkingLatlng.longitude, date_Today));
                                            Toast.makeText(LiveLocationTrackingCarParking.this, "Address Not Available at this Point So We Saved it Without Address", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(LiveLocationTrackingCarParking.this, "Some Error Occured that we did not planned off. Please try again", Toast.LENGTH_SHORT).show();
                                        }
                                        // The saved list opens and this screen finishes whether or
                                        // not a row was inserted.
                                        startActivity(new Intent(LiveLocationTrackingCarParking.this, LiveLocationTracking_ViewSavedParkings.class));
                                        finish();
                                    }
                                });
                            } else {
                                Calendar c = Calendar.getInstance();   // this takes current date
                                int year = c.get(Calendar.YEAR);
                                int month = c.get(Calendar.MONTH) + 1;

                                // Date
                                String date_Today = c.get(Calendar.DAY_OF_MONTH) + "-" + month + "-" + year;

                                if (addressModel != null && mParkingLatlng != null) {
                                    db.parkingDao().insertParking(new Parkings(addressModel.getmCurrentAddress(), "Parking No 1", mParkingLatlng.latitude, mParkingLatlng.longitude, date_Today));
                                    Toast.makeText(LiveLocationTrackingCarParking.this, "Parking Saved", Toast.LENGTH_SHORT).show();
                                } else if (mParkingLatlng != null) {
                                    db.parkingDao().insertParking(new Parkings("Not Available", "Parking No 1", mParkingLatlng.latitude, mParkingLatlng.longitude, date_Today));
                                    Toast.makeText(LiveLocationTrackingCarParking.this, "Address Not Available at this Point So We Saved it Without Address", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(LiveLocationTrackingCarParking.this, "Some Error Occured that we did not planned off. Please try again", Toast.LENGTH_SHORT).show();
                                }
                                startActivity(new Intent(LiveLocationTrackingCarParking.this, LiveLocationTracking_ViewSavedParkings.class));
                                finish();
                            }

                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining leaves the tracked point in place, so the user can confirm
                            // again later.
                            Toast.makeText(LiveLocationTrackingCarParking.this, "Parking will not be Saved", Toast.LENGTH_SHORT).show();
                        }
                    }, "Yes", "No", "Do you want to save this location as a Parking?");
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISION_CODE:
                // Only the first grant result is checked, and location updates start only when it
                // is a grant.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    gpsLocationEntity.addListener(this);
                    gpsLocationEntity.startLocationUpdates(this);
                    if (mMap != null) {
                        // Re-runs the map setup, reapplying the style and the tap listener, when
                        // the map became ready before permission was granted.
                        onMapReady(mMap);
                    }
                } else {
                    Toast.makeText(this, "Deny causes some function cannot work!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from location updates before the database closes; db was opened in onCreate
        // and is not used after this point.
        gpsLocationEntity.removeListener(this);
        gpsLocationEntity.stopLocationUpdates();
        db.close();
    }
}
