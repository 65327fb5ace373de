/*
 * Shows the device's live position on a map and lets the user share it through a share code.
 * onCreate reads optional extras, starts location updates or asks for permission, loads the map
 * asynchronously, may set up ads, and reads or creates the share key in shared preferences,
 * handing it to MyService. GpsLocationEntity delivers fixes to onLocationChanged, which
 * reverse-geocodes each one into the address label and recentres a single marker once the map
 * exists. shareApp starts MyService and location updates and sends the code and link through a
 * chooser, while stopUpdates stops the service or clears the stored key before finishing.
 * onDestroy detaches from location updates.
 */
package com.evlato.live.location.activities.LiveLocationActivity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.firebase.geofire.GeoFire;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.evlato.live.location.LocationUtils.GpsLocationEntity;
import com.evlato.live.location.LocationUtils.GpsLocationListener;
import com.evlato.live.location.R;
import com.evlato.live.location.Services.MyService;
import com.evlato.live.location.models.AddressModel;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class Live_Location_Tracking_LiveLocationActivity extends AppCompatActivity implements OnMapReadyCallback, GpsLocationListener {


    /**
     * Only permission results carrying this request code restart location updates in
     * onRequestPermissionsResult.
     */
    private static final int PERMISION_CODE = 101;
    SupportMapFragment mapFragment;
    GoogleMap mMap;
    /**
     * Static, so the last value read from the duration extra outlives this activity instance.
     */
    public static float duration;
    boolean isAlreadyShared = false;
    String mDistance = "";
    CardView cardView;


    TextView mCurrentAddress;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    com.google.android.gms.ads.InterstitialAd mGoogleInterstitial;

    AdRequest mAdRequest;

    GpsLocationEntity gpsLocationEntity;

    GeoFire geoFire;

    AdView  mGoogleAds, mFacebookAds ;

    InterstitialAd mFacebookInterstitial;

    String mShareLink;
    Button share_link;
    /**
     * May first take the key extra, but onCreate then always overwrites it from preferences or
     * with a freshly generated code, so it is non-null after onCreate.
     */
    String key = null;
    ImageView back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default handler for the whole process: any uncaught exception on any thread
        // is logged and the process exits with status 2.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log.e("Uncaught Exception", "in thread " + t.getName(), e);
                System.exit(2);
            }
        });
        setContentView(R.layout.activity_live_location);


        if (getIntent().getExtras() != null) {
            if (getIntent().hasExtra("duration")) {
                Log.e("Duration", String.valueOf(duration));
                duration = getIntent().getExtras().getFloat("duration");
            }
        }

        cardView = findViewById(R.id.stop_layout);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Obtained before SetupPermissions, which may register this activity on it as a listener.
        gpsLocationEntity = GpsLocationEntity.getInstance(this);
        SetupPermissions();
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady arrives later, so mMap is null at first and onLocationChanged skips map work
        // until then.
        mapFragment.getMapAsync(this);

        share_link = findViewById(R.id.code_text);

        mCurrentAddress = findViewById(R.id.addressname);

        // Opened with a distance extra (and a key extra), the stop card is shown and the button
        // text changes; a distance of exactly "0.0" leaves mDistance empty.
        if (getIntent().hasExtra("distance")) {
            Log.e("Distance Travelled", "" + getIntent().getExtras().getString("distance"));
            Log.e("mEncryptedkeyToShare", getIntent().getExtras().getString("key"));
            key = getIntent().getExtras().getString("key");
            if (!getIntent().getExtras().getString("distance").equals("0.0")) {
                mDistance = getIntent().getExtras().getString("distance");
            }
            cardView.setVisibility(View.VISIBLE);
            isAlreadyShared = true;
            share_link.setText("Tap to Share Code");

        } else {
            isAlreadyShared = false;
        }

        sharedPreferences = getSharedPreferences(getString(R.string.shared_preferences_name), MODE_PRIVATE);
        editor = sharedPreferences.edit();


        // The flag defaults to true, so the interstitial and banner are set up unless false has
        // been stored.
        if (sharedPreferences.getBoolean(getString(R.string.no_ads_preferences), true)) {

            mFacebookInterstitial = new InterstitialAd(this, getString(R.string.official_facebook_interstitial_id));
            mFacebookInterstitial.loadAd();


            final LinearLayout adContainer = findViewById(R.id.banner_container);
            mGoogleAds = new com.google.android.gms.ads.AdView(this);
            mGoogleAds.setAdUnitId(getString(R.string.official_admob_banner_id));
            mGoogleAds.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            AdRequest adRequest = new AdRequest.Builder().build();
            adContainer.addView(mGoogleAds);
            mGoogleAds.loadAd(adRequest);

            // The banner is made visible only once an ad has loaded.
            mGoogleAds.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mGoogleAds.setVisibility(View.VISIBLE);
                }
            });

        }
        // A stored key takes precedence; when none is stored, a new 10-character code is
        // generated, saved and given to MyService, while an existing key is given to MyService
        // only if the service is already running.
        key = sharedPreferences.getString(getString(R.string.shared_link), null);
        if (key == null) {
            key = codeGenerator();
            MyService.key = key;
            editor.putString(getString(R.string.shared_link), key).apply();
        } else {
            if (isMyServiceRunning(MyService.class)) {
                MyService.key = key;
            }
        }

       // GeoFire is rooted at the "location" node of the Firebase Realtime Database.
       DatabaseReference rootRef = FirebaseDatabase.getInstance().getReference("location");

        geoFire = new GeoFire(rootRef);

    }

    private void SetupPermissions() {
        // The explanation dialog appears only when neither fine nor coarse location is granted;
        // with either one granted, this activity registers as listener and starts updates
        // immediately. After the dialog, updates start from onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(Live_Location_Tracking_LiveLocationActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(Live_Location_Tracking_LiveLocationActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setMessage("The feature you are trying to access uses GPS location updates. Please grant permission in order to enjoy best features of our application")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            gpsLocationEntity.requestPermissions(Live_Location_Tracking_LiveLocationActivity.this);
                        }
                    }).create();
            alertDialog.show();
        } else {
            gpsLocationEntity.addListener(this);
            gpsLocationEntity.startLocationUpdates(this);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Matches the fully qualified class name against every running service the system reports.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onMapReady(GoogleMap googleMap)
        {

        mMap = googleMap;
        // Only the compass is changed here; onRequestPermissionsResult calls this again on the
        // existing map, which reapplies the same setting.
        mMap.getUiSettings().setCompassEnabled(false);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike onCreate, this path reads neither the key nor the distance into fields; it only
        // shows the stop card and sets isAlreadyShared.
        if (intent.hasExtra("distance")) {
            Bundle mBundle = intent.getExtras();
            cardView.setVisibility(View.VISIBLE);
            if (mBundle != null) {
                Log.e("DistanceExtrasinnew", mBundle.getString("distance"));
                Log.e("mEncryptedkeyToShare", mBundle.getString("key"));
                isAlreadyShared = true;

            } else {
                Log.e("Distance Null", "Distance is Null");
                isAlreadyShared = false;
            }

        }
    }

    public String codeGenerator() {
        Random random = new SecureRandom();
        // nextInt(1) always returns 0, so the length is always 10.
        int length = random.nextInt(1) + 10;
        char[] text = new char[length];
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly by SecureRandom from 62 letters and digits.
            text[i] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890".charAt(random.nextInt("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890".length()));
        }
        String generatedString = "";
        for (int d = 0; d < text.length; d++)
            generatedString += text[d];
        return generatedString;
    }

    public AddressModel getAddress(Context ctx, double latitude, double longitude) {
        try {
            Geocoder geocoder = new Geocoder(ctx, Locale.getDefault());
            // Requests at most one result; an IOException from the geocoder ends in a null return.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null) {
                if (addresses.size() > 0) {
                    String fetchedAddress = addresses.get(0).getAddressLine(0);
                    String fetchedCity = addresses.get(0).getLocality();
                    String fetchedCountry = addresses.get(0).getCountryName();
                    // A result without a city or a country also yields null, even when an address
                    // line exists; city and country are trimmed and lower-cased, the address line
                    // is kept as is.
                    if (fetchedCity != null && fetchedCountry != null) {
                        return new AddressModel(fetchedCity.trim().toLowerCase(),fetchedCountry.toLowerCase().trim(),fetchedAddress );
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;

    }

    public void stopUpdates(View view) {

        // A running MyService is stopped and the stored key kept; otherwise the stored key is
        // removed so the next onCreate generates a new code.
        if (isMyServiceRunning(MyService.class)) {
            Intent serviceIntent = new Intent(Live_Location_Tracking_LiveLocationActivity.this, MyService.class);
            stopService(serviceIntent);
            finish();
        } else {
            if (sharedPreferences.contains(getString(R.string.shared_link))) {
                editor.remove(getString(R.string.shared_link)).apply();
            }
            finish();
        }

    }

    @Override
    public void onBackPressed() {

        // With a loaded interstitial, finishing waits for its dismissal or an error; otherwise the
        // activity finishes immediately.
        if (mFacebookInterstitial != null && mFacebookInterstitial.isAdLoaded()) {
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
                    finish();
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

        } else {
            finish();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity and stops updates on the shared GpsLocationEntity, so no fixes
        // reach this activity after it is destroyed.
        gpsLocationEntity.removeListener(this);
        gpsLocationEntity.stopLocationUpdates();
        if (editor != null) {
            editor.putString(getString(R.string.shared_link), "key");
        }
    }


    public void shareApp(View view) {

        new AlertDialog.Builder(this).setMessage("This link will allow you to share a code which will help your friend & family in tracking your location. Beware don't share such link with anyone except the people you trust. Do you want to continue?").setTitle("Caution").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {

                // On Yes, MyService and this activity's location updates both start before the
                // share sheet opens.
                startService(new Intent(getApplicationContext(), MyService.class));
                gpsLocationEntity.startLocationUpdates(Live_Location_Tracking_LiveLocationActivity.this);
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Live Location Sharing");
                    String shareCode = "Live Location Sharing: \n\n Secret Code: " + key + "\nPlease Follow the link to View my Live Location:\n\n";
                    // The message carries the secret code and a tracking link built from key; a
                    // null key replaces the whole message with an error text.
                    if (key != null) {

                        shareCode = shareCode + "https://share-site.example/track?fkey=" + key + "\n\n";
                    } else {
                        shareCode = "There was some error Processing your request at the moment. Please try to share location again. Thanks\n\n";
                    }
                    intent.putExtra(Intent.EXTRA_TEXT, shareCode);
                    startActivity(Intent.createChooser(intent, "choose one"));

                    // The stop card appears once the chooser has been launched; any exception
                    // while building or launching it is only printed.
                    cardView.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();


    }

    @Override
    public void onLocationChanged(Location location, float distance) {

        // finish() does not return, so the map update below still runs for this call.
        if (key == null && !isMyServiceRunning(MyService.class)) {
            Toast.makeText(this, "Updates Stopped due to forced Blocked services from your mobile", Toast.LENGTH_SHORT).show();
            finish();
        }

        if (mMap != null) {
            Log.e("Location", "location: " + location.getLatitude());
            // Reverse geocoding runs synchronously on the calling thread for every fix.
            AddressModel addressModel = getAddress(this,location.getLatitude(),location.getLongitude());
            if(addressModel!=null){
                mCurrentAddress.setText(addressModel.getmCurrentAddress());
            }
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                    .target(new LatLng(location.getLatitude(), location.getLongitude()))      // Sets the center of the map to location user
                    .tilt(90)                   // Sets the tilt of the camera
                    .zoom(15)                   // Sets the zoom
                    .build()));
            // clear() removes the previous marker, so one "You are here" marker remains; it also
            // removes any other overlays on the map.
            mMap.clear();
            mMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)).position(new LatLng(location.getLatitude(), location.getLongitude())).title("You are here"));


        } else {
            Log.e("Location", "Location is null");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISION_CODE) {
            // Only the first grant result is checked; on grant, listener registration and updates
            // start here because SetupPermissions skipped them when both permissions were missing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gpsLocationEntity.addListener(this);
                gpsLocationEntity.startLocationUpdates(this);
                if (mMap != null) {
                    onMapReady(mMap);
                }
            } else {
                Toast.makeText(this, "Deny causes some function cannot work!", Toast.LENGTH_SHORT).show();

            }
        }
    }

}
