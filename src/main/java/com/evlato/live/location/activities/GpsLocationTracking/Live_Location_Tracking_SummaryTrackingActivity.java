/*
 * Shows the summary of a finished tracking session. It reads the trip's times, name, endpoints and
 * serialized route from the launching intent, reverse-geocodes the start and end points into the
 * two address labels, and sums the route's segment lengths into the distance label. When the route
 * list is non-empty, it adds a lite-mode map whose onMapReady and onMapLoaded callbacks draw the
 * route as a polyline with start and end markers and fit the camera to it. Ads load only when the
 * no-ads preference is true or missing, and the Done button shows whichever interstitial is loaded
 * before closing the screen.
 */
package com.evlato.live.location.activities.GpsLocationTracking;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.evlato.live.location.R;
import com.evlato.live.location.activities.Errors.Live_Location_Tracking_ErrorActivity;
import com.evlato.live.location.database.AppDatabase;
import com.evlato.live.location.models.AddressModel;
import com.evlato.live.location.models.TrackingModels.Converter;
import com.evlato.live.location.models.TrackingModels.Coordinates;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Live_Location_Tracking_SummaryTrackingActivity extends AppCompatActivity implements OnMapReadyCallback, View.OnClickListener {
    //Data
    String ElapsedTime = "";
    /**
     * These values are copied from the intent extras in onCreate. They keep these defaults when no
     * extras arrive, in which case the activity sends the user to the error screen and finishes.
     */
    long mStartingTime = 0L;
    long mEndingTime = 0L;
    String mNameOfTrip = "";
    String mSessionStringData = "";
    /**
     * Endpoint coordinates are used only for reverse geocoding and the fallback address text. The
     * map draws its markers from mCoordinatesList instead.
     */
    double mStartingLattitude = 0;
    double mStartingLongitude = 0;
    double mEndingLattidue = 0;
    double mEndingLongitude = 0;

    //Widgets
    TextView mDistance;
    TextView mStartingAddress;
    TextView mEndingAddress;
    Button mDoneSummary;

    //Maps
    protected GoogleMap mMap;
    protected MapView mMapView;
    protected LinearLayout mMapContainer;
    /**
     * Minimum height in pixels for both the MapView built in code and its container, because the
     * MapView is added with MATCH_PARENT layout params.
     */
    private static final int MAP_HEIGHT = 900;
    private static final int STATISTIC_CHART_HEIGHT = 300;
    private static final int INST_PACE_CHART_HEIGHT = 500;
    private static final int ALTITUDE_CHART_HEIGHT = 500;

    /**
     * Total route length in metres, reset to zero and recomputed in onCreate.
     */
    protected double mDistanceTraveled = 0;

    //Sharedpreferences
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;


    //Database

    AppDatabase db;

    /**
     * Route points in recording order. The list starts empty so that, when no extras arrive, the
     * guard in onCreate skips the map and the distance. Converter.fromString may replace it with
     * null, which the same guard also covers.
     */
    ArrayList<Coordinates> mCoordinatesList = new ArrayList<Coordinates>();

    //Ads
    AdView mFacebookAds;
    com.facebook.ads.InterstitialAd mFacebookInterstitial;

    com.google.android.gms.ads.AdView mGoogleAds;
    AdRequest mAdRequest;
    com.google.android.gms.ads.InterstitialAd mGoogleInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary_tracking);


        // Room database named by a string resource. allowMainThreadQueries lets DAO calls run on
        // the UI thread without Room throwing.
        db = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, getString(R.string.database_name)).allowMainThreadQueries().build();

        // Views must be looked up before the extras branch below writes the address labels.
        setUpUI();

        sharedPreferences = getSharedPreferences(getString(R.string.shared_preferences_name), Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Ads are set up when the no-ads flag is true or was never stored, because true is the
        // default. A stored false skips all ad loading and leaves both interstitial fields null,
        // which onClick treats as not loaded.
        if (sharedPreferences.getBoolean(getString(R.string.no_ads_preferences), true)) {


            //Load Google Ads
            mGoogleInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            mGoogleInterstitial.setAdUnitId(getString(R.string.official_admob_interstitial_id));
            mAdRequest = new AdRequest.Builder().build();
            mGoogleInterstitial.loadAd(mAdRequest);

            LinearLayout mLinearLayout = findViewById(R.id.banner_container);
            //Google Ads
            mGoogleAds = new com.google.android.gms.ads.AdView(this);
            mGoogleAds.setAdUnitId(getString(R.string.official_admob_banner_id));
            mGoogleAds.setAdSize(AdSize.BANNER);
            AdRequest mBannerRequest = new AdRequest.Builder().build();
            mLinearLayout.addView(mGoogleAds);
            mGoogleAds.loadAd(mBannerRequest);
            // The banner is made visible only once an ad has actually loaded.
            mGoogleAds.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mGoogleAds.setVisibility(View.VISIBLE);
                }
            });


            //Facebook Ads

            mFacebookInterstitial = new InterstitialAd(this, getString(R.string.official_facebook_interstitial_id));
            mFacebookInterstitial.loadAd();
        }

        // finish() does not stop the rest of onCreate, which then runs on with the default field
        // values.
        if (getIntent().getExtras() != null) {
            Bundle mExtras = getIntent().getExtras();
            ElapsedTime = mExtras.getString("total_time");
            mStartingTime = mExtras.getLong("starting_time");
            mEndingTime = mExtras.getLong("ending_time");
            mNameOfTrip = mExtras.getString("name");
            mSessionStringData = mExtras.getString("session_string");
            mStartingLattitude = mExtras.getDouble("starting_lattitude");
            mStartingLongitude = mExtras.getDouble("starting_longitude");
            mEndingLattidue = mExtras.getDouble("ending_lattitude");
            mEndingLongitude = mExtras.getDouble("ending_longitude");

            //Get address

            AddressModel mStartingAddressModel = getAddress(this, mStartingLattitude, mStartingLongitude);
            AddressModel mEndingAddressModel = getAddress(this, mEndingLattidue, mEndingLongitude);

            if (mStartingAddressModel != null) {
                mStartingAddress.setText(mStartingAddressModel.getmCurrentAddress());

            } else {
                mStartingAddress.setText("Address Not Available. Location: " + mStartingLattitude + "," + mStartingLongitude);
            }
            if (mEndingAddressModel != null) {
                mEndingAddress.setText(mEndingAddressModel.getmCurrentAddress());

            } else {
                mEndingAddress.setText("Address Not Available. Location: " + mEndingLattidue + "," + mEndingLongitude);
            }


            mCoordinatesList = Converter.fromString(mSessionStringData);


        } else {
            startActivity(new Intent(this, Live_Location_Tracking_ErrorActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }

        Log.e("Total Time", ElapsedTime);
        Log.e("Session name", mNameOfTrip);
        Log.e("Session Data", mSessionStringData);

        // Only a non-null, non-empty route gets a map, because onMapLoaded reads the first and
        // last points and builds bounds, and both need at least one point.
        if (mCoordinatesList != null && mCoordinatesList.size() != 0) {
            setupMap();

            // Distance is the sum of geodesic lengths between consecutive points, with result[0]
            // holding each length in metres, so a single point gives 0. For example, segments of
            // 1500 m and 750 m give "2250.000 m (2.250 km)".
            mDistanceTraveled = 0;
            for (int i = 1; i < mCoordinatesList.size(); i++) {
                double mStartLatt = mCoordinatesList.get(i - 1).getLatitude();
                double mStartLong = mCoordinatesList.get(i - 1).getLongitude();

                double mEndLatt = mCoordinatesList.get(i).getLatitude();
                double mEndLong = mCoordinatesList.get(i).getLongitude();
                float[] result = new float[3];
                Location.distanceBetween(mStartLatt, mStartLong, mEndLatt, mEndLong, result);
                mDistanceTraveled = mDistanceTraveled + result[0];
            }
            // String.format uses the default locale, so the decimal separator follows the device
            // settings.
            mDistance.setText(String.format("%.3f m (%.3f km)", mDistanceTraveled, mDistanceTraveled/1000));
        }
    }

    /**
     * Binds the views and routes Done button clicks to onClick.
     */
    private void setUpUI() {
        mMapContainer = findViewById(R.id.map_layout);
        mStartingAddress = findViewById(R.id.starting_address);
        mEndingAddress = findViewById(R.id.ending_address);
        mDistance = findViewById(R.id.distance);
        mDoneSummary = findViewById(R.id.done);

        mDoneSummary.setOnClickListener(this);
    }

    /**
     * Creates the map view in code in lite mode, which renders a static, non-interactive map
     * image. The activity passes onCreate and onResume to the view by hand and forwards no later
     * lifecycle calls. getMapAsync then calls back onMapReady.
     */
    protected void setupMap() {

        GoogleMapOptions mMapOptions = new GoogleMapOptions().liteMode(true);
        mMapView = new MapView(this, mMapOptions);
        mMapView.setClickable(false);
        mMapView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mMapView.setMinimumHeight(MAP_HEIGHT);
        mMapContainer.addView(mMapView);
        mMapContainer.setMinimumHeight(MAP_HEIGHT);

        mMapView.onCreate(null);
        mMapView.onResume();
        mMapView.getMapAsync(this);


    }

    @Override
    public void onMapReady(GoogleMap mMapReady) {
        // Drawing waits for onMapLoaded because newLatLngBounds needs the map view to have been
        // laid out before the camera can fit the route.
        mMap = mMapReady;
        mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // One pass adds each point to both the polyline and the bounds. The camera then
                // fits the bounds with 100 px padding on each side.
                PolylineOptions mPolylineOptions = new PolylineOptions();
                LatLngBounds.Builder boundBuilder = new LatLngBounds.Builder();
                for (int i = 0; i < mCoordinatesList.size(); i++) {
                    double mLatitude = mCoordinatesList.get(i).getLatitude();
                    double mLongitude = mCoordinatesList.get(i).getLongitude();

                    LatLng mLocation = new LatLng(mLatitude, mLongitude);
                    mPolylineOptions.add(mLocation);
                    boundBuilder.include(mLocation);
                }
                mMap.addPolyline(mPolylineOptions);
                LatLngBounds mBounds = boundBuilder.build();
                mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(mBounds, 100));

                //Display Marker

                LatLng mStartingPolyline = new LatLng(mCoordinatesList.get(0).getLatitude(), mCoordinatesList.get(0).getLongitude());
                LatLng mEndingPolyline = new LatLng(mCoordinatesList.get(mCoordinatesList.size() - 1).getLatitude(),
                        mCoordinatesList.get(mCoordinatesList.size() - 1).getLongitude());

                mMap.addMarker(new MarkerOptions()
                        .position(mStartingPolyline)
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));

                mMap.addMarker(new MarkerOptions()
                        .position(mEndingPolyline));

            }
        });
    }


    /**
     * Reverse-geocodes one point with the device locale, asking for at most one result. It returns
     * null when the lookup throws IOException, yields no result, or lacks a city or country.
     * Otherwise city and country are trimmed and lower-cased, and the first full address line is
     * passed through unchanged.
     */
    public AddressModel getAddress(Context mContext, double lat, double lng) {
        //Get address
        try {
            Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);

            if (addresses != null && addresses.size() > 0) {
                String address, city, state, country,
                        postalCode, knownName;

                address = addresses.get(0).getAddressLine(0);
                city = addresses.get(0).getLocality();
                state = addresses.get(0).getAdminArea();
                country = addresses.get(0).getCountryName();
                postalCode = addresses.get(0).getPostalCode();
                knownName = addresses.get(0).getFeatureName();

                Log.d("Speed Cameras Fragment", "getAddress:  address" + address);
                Log.d("Speed Cameras Fragment", "getAddress:  city" + city);
                Log.d("Speed Cameras Fragment", "getAddress:  state" + state);
                Log.d("Speed Cameras Fragment", "getAddress:  postalCode" + postalCode);
                Log.d("Speed Cameras Fragment", "getAddress:  knownName" + knownName);

                if (city != null && country != null) {
                    return new AddressModel(city.trim().toLowerCase(), country.toLowerCase().trim(), address);
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        // Done prefers a loaded Facebook interstitial, then a loaded Google one, and finishes at
        // once when neither is ready. When an ad is shown, the activity finishes only after that
        // ad is dismissed or closed.
        if (view.getId() == R.id.done) {
            if (mFacebookInterstitial != null && mFacebookInterstitial.isAdLoaded()) {
                mFacebookInterstitial.show();
                mFacebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        finish();
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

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

            } else if (mGoogleInterstitial != null && mGoogleInterstitial.isLoaded()) {
                mGoogleInterstitial.show();
                mGoogleInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        finish();
                    }
                });
            } else {
                finish();
            }
        }
    }
}
