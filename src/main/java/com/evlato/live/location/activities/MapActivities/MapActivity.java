/*
 * Shows one saved parking spot or saved location on a Google map and lets the user delete it.
 * onCreate reads the address, coordinates, position and type from the launching intent, relabels
 * the screen for that type, wires the delete button and requests the map asynchronously.
 * onMapReady later centres the camera on those coordinates. The Room database handle is built at
 * the end of onCreate and used only by the delete click. When ads are enabled, pressing back shows
 * a loaded interstitial before the screen closes.
 */
package com.evlato.live.location.activities.MapActivities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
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
import com.evlato.live.location.R;
import com.evlato.live.location.activities.CarParking.LiveLocationTracking_ViewSavedParkings;
import com.evlato.live.location.activities.SavedLocations.Live_Location_Tracking_ViewSavedLocations;
import com.evlato.live.location.database.AppDatabase;

public class MapActivity extends AppCompatActivity implements OnMapReadyCallback{
    AdView mFacebookAds;
    AdRequest mAdRequest;
    InterstitialAd mFacebookInterstitial;
    com.google.android.gms.ads.AdView mGoogleAds;
    com.google.android.gms.ads.InterstitialAd mGoogleInterstitial;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    SupportMapFragment mapFragment;
    GoogleMap mMap;
    TextView Address,mTopTitle,mBoxTitle;
    Button Delete,mActionButton;
    AppDatabase db;
    String mAddress = "Not Available Right Now";
    /**
     * Zero means no coordinates: onMapReady skips the camera move and the marker unless both
     * values are nonzero.
     */
    double mLattitude = 0.0, mLongitude = 0.0;
    /**
     * type selects the record kind, 1 for a parking and 2 for a saved location. Any other value
     * leaves the layout's default labels and makes delete do nothing. position is passed unchanged
     * to the DAO delete call.
     */
    int position = 0,type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        setupAds();
        Address = findViewById(R.id.view_parking_address);
        Delete = findViewById(R.id.view_parking_delete);

        mTopTitle = findViewById(R.id.top_title);
        mBoxTitle = findViewById(R.id.location_picked);
        // Uses the same view id as Delete, so both fields reference one button: one gets the click
        // handler and the other gets its label.
        mActionButton = findViewById(R.id.view_parking_delete);

        // Without extras the defaults above stay. The screen then shows the placeholder address
        // and no marker, and delete takes type 1 with position 0, calling deleteParking(0).
        if ((getIntent().getExtras() != null)) {
            Bundle mBundle = getIntent().getExtras();
            mAddress = mBundle.getString("address");
            mLattitude = mBundle.getDouble("lattitude");
            mLongitude = mBundle.getDouble("longitude");
            position = mBundle.getInt("position");
            type = mBundle.getInt("type");

            switch (type){
                case 1:
                    mTopTitle.setText("Locate Parking");
                    mBoxTitle.setText("Parking Address");
                    mActionButton.setText("Delete Parking");
                    break;
                case 2:
                    mTopTitle.setText("View Location");
                    mBoxTitle.setText("Location Address");
                    mActionButton.setText("Delete Location");
                    break;
            }
        }
        Address.setText(mAddress);
        Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // db is assigned later in onCreate, but clicks arrive only after onCreate returns,
                // so it is set by then. The list screen is started before finish so the user
                // returns to a new instance of the list.
                switch (type){
                    case 1:
                        db.parkingDao().deleteParking(position);
                        startActivity(new Intent(MapActivity.this,LiveLocationTracking_ViewSavedParkings.class));
                        finish();
                        Toast.makeText(MapActivity.this, "Parking Deleted", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        db.savedLocationsModelDao().deleteSavedLocations(position);
                        startActivity(new Intent(MapActivity.this,Live_Location_Tracking_ViewSavedLocations.class));
                        finish();
                        Toast.makeText(MapActivity.this, "Location Deleted", Toast.LENGTH_SHORT).show();
                        break;
                }

            }
        });
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is called back later, after the fields above have already been read from the
        // intent.
        mapFragment.getMapAsync(this);

        // Main-thread queries are allowed because the delete calls run directly in the click
        // handler on the UI thread.
        db = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, getString(R.string.database_name))
                .allowMainThreadQueries()
                .build();
    }

    /**
     * Loads both interstitials up front so one may be ready by the time the user presses back.
     */
    private void setupAds() {
        sharedPreferences = getSharedPreferences(getString(R.string.shared_preferences_name), Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Defaults to true, so ads load unless the flag was stored as false.
        boolean mAdsPreferences = sharedPreferences.getBoolean(getString(R.string.no_ads_preferences),true);
        if (mAdsPreferences){
            mGoogleInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            mGoogleInterstitial.setAdUnitId(getString(R.string.official_admob_interstitial_id));
            mAdRequest = new AdRequest.Builder().build();
            mGoogleInterstitial.loadAd(mAdRequest);

            mFacebookInterstitial = new InterstitialAd(this, getString(R.string.official_facebook_interstitial_id));
            mFacebookInterstitial.loadAd();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        try {
            // setMapStyle returns false when the style can't be parsed, and loadRawResourceStyle
            // throws if the raw resource is missing. In both cases the map keeps its default
            // style.
            boolean success = mMap.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                            this, R.raw.google_map_day_mode));

            if (!success) {
                Log.e("SpeedCamerasFragment", "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e("SpeedCamerasFragment", "Can't find style. Error: ", e);
        }
        // Example: lattitude 12.5 with longitude 0.0 shows no marker and no camera move, since
        // both values must be nonzero.
        if (mLattitude != 0.0 && mLongitude != 0.0) {
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition
                    (new CameraPosition.Builder().target(new LatLng(mLattitude, mLongitude))
                            .zoom(17)
                            .build()));
            mMap.addMarker(new MarkerOptions().position(new LatLng(mLattitude,mLongitude))
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
                    .title("Your Parking is Here"));
        }
    }

    /**
     * The Facebook ad is tried first, then the Google one. When an ad is shown, the activity
     * closes only after it is dismissed or closed; otherwise it closes at once.
     */
    @Override
    public void onBackPressed() {
        if (mFacebookInterstitial!=null&&mFacebookInterstitial.isAdLoaded()){
            mFacebookInterstitial.show();
            mFacebookInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    finish();
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        }else if (mGoogleInterstitial!=null&&mGoogleInterstitial.isLoaded()){
            mGoogleInterstitial.show();
            mGoogleInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finish();
                }
            });
        }else{
            finish();
        }
    }
}
