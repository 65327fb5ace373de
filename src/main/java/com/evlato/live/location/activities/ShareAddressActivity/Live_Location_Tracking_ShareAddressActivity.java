/*
 * Lets the user pick a point on a map, either their first GPS fix or a tapped spot, turns it into
 * a street address with the platform Geocoder, and shows that address. onCreate checks location
 * permission and either starts updates or asks for permission, then requests the map. onMapReady
 * styles the map and installs the share-button and map-tap listeners. The GPS callback and the tap
 * listener both write mAddressLatlng and addressModel, and the share button reads them to forward
 * a composed text to the send activity. onDestroy unregisters this activity from location updates.
 */
package com.evlato.live.location.activities.ShareAddressActivity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class Live_Location_Tracking_ShareAddressActivity extends AppCompatActivity implements OnMapReadyCallback, GpsLocationListener {
    /**
     * Request code matched in onRequestPermissionsResult; a result with any other code is ignored
     * there.
     */
    private static final int PERMISION_CODE=101;
    GoogleMap mMap;
    GpsLocationEntity gpsLocationEntity;
    /**
     * Once true, later GPS fixes no longer touch the map, so a point the user tapped is not
     * replaced by the next fix.
     */
    boolean firstFixShown=false;
    Button mShareAddress ;
    TextView mAddressToShare;
    /**
     * Last chosen point, set by the first GPS fix or by a map tap; null until either happens.
     */
    LatLng mAddressLatlng;
    /**
     * Geocoded address of mAddressLatlng, or null when the lookup found nothing usable; it can be
     * null while mAddressLatlng is set.
     */
    AddressModel addressModel;
    AppDatabase db;
    SupportMapFragment mapFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_address);
        mShareAddress =findViewById(R.id.confirm_address);
        mAddressToShare=findViewById(R.id.address_to_share);
        gpsLocationEntity=GpsLocationEntity.getInstance(this);
        // Location updates can start before the map is ready. Fixes that arrive while mMap is null
        // are skipped without setting firstFixShown, so the first fix after onMapReady is still used.
        SetupPermissions();
        mapFragment=(SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady runs later with the map. The button and tap listeners are installed only
        // there, so the share button does nothing before the map is ready.
        mapFragment.getMapAsync(this);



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
        // Installed here rather than in onCreate, so it is installed again whenever onMapReady
        // runs again after a permission grant.
        mShareAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowAlertDialog(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Calendar c = Calendar.getInstance();
                        int year = c.get(Calendar.YEAR);
                        int month = c.get(Calendar.MONTH);
                        int day = c.get(Calendar.DAY_OF_MONTH);
                        // Calendar.MONTH counts from zero, hence the +1: day 5 of the first month
                        // gives 5-1 followed by the year.
                        String shareDate =  day  + "-" + (month + 1) + "-" + year;
                        // Sharing needs both a point and an address. With a point but no address
                        // the user gets a toast; with no point yet, tapping Yes does nothing.
                        if (addressModel!=null && mAddressLatlng!=null){
                            Intent intent=new Intent(Live_Location_Tracking_ShareAddressActivity.this,Live_Location_Tracking_ShareAddressSendActivity.class);
                            // The extra holds the whole message text: the geocoded address line,
                            // an app link, and the date built above.
                            intent.putExtra("address","Address : "+addressModel.getmCurrentAddress()+"\n"+" Application : https://play.google.com/store/apps/details?id=com.location.finder.my.location.current.gps.tracker.live.share.location"+"\n"+"\n"+" Sharing Date:"+shareDate);
                            startActivity(intent);
                            finish();

                        }else {
                            if (mAddressLatlng !=null) {
                                Toast.makeText(Live_Location_Tracking_ShareAddressActivity.this, "Address Not Available at this Point", Toast.LENGTH_SHORT).show();
                            }
                        }



                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Toast.makeText(Live_Location_Tracking_ShareAddressActivity.this, "Address Will not be Shared", Toast.LENGTH_SHORT).show();
                    }
                },"Yes","No","Do you want to Share this Address?");

            }
        });
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Clearing first removes the previous marker, so only the newest chosen point is
                // marked.
                mMap.clear();
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(latLng)
                        .zoom(17)
                        .build();
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                mMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
                        .title("You are Here")
                        .position(latLng));
                // The point is recorded before geocoding, so it is set even when getAddress
                // returns null. The share handler relies on this to tell a failed lookup apart
                // from no choice at all.
                mAddressLatlng=latLng;
                addressModel=getAddress(Live_Location_Tracking_ShareAddressActivity.this,latLng.latitude,latLng.longitude);
                Live_Location_Tracking_ShareAddressActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed lookup leaves the previous address text on screen while
                        // addressModel is null.
                        if (addressModel!=null){
                            mAddressToShare.setText(addressModel.getmCurrentAddress());

                        }
                    }
                });
            }
        });



    }
    /**
     * Builds and shows a two-button dialog; the caller supplies both button labels and their
     * handlers, so the same helper serves any yes/no question.
     */
    public void ShowAlertDialog(DialogInterface.OnClickListener positiveListener,DialogInterface.OnClickListener negativeListener,String positiveText,String negativeText,String message){
        new AlertDialog.Builder(this).setPositiveButton(positiveText,positiveListener)
                .setNegativeButton(negativeText,negativeListener).setMessage(message).create().show();
    }
    private void SetupPermissions() {
        // The explanation dialog appears only when both fine and coarse location are denied; if
        // either one is granted, updates start at once. Pressing Ok hands the request to
        // GpsLocationEntity.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            new AlertDialog.Builder(this)
                    .setMessage("The feature you are trying to access uses GPS location updates." +
                            " Please grant permission in order to enjoy best features of our application")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            gpsLocationEntity.requestPermissions(Live_Location_Tracking_ShareAddressActivity.this);
                        }
                    }).create().show();
        } else {
            gpsLocationEntity.addListener(this);
            gpsLocationEntity.startLocationUpdates(this);
        }



    }
    /**
     * Asks the Geocoder for at most one result at the given coordinates. It returns null when
     * there is no result, when the locality or country name is missing, or when the lookup throws
     * IOException. Otherwise city and country are trimmed and lowercased, and the first address
     * line is kept as is.
     */
    public AddressModel getAddress(Context context, double lat, double lng) {

        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            if (addresses != null && addresses.size()>0) {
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
                if(city!=null && country!=null)
                    return new AddressModel(city.trim().toLowerCase(),country.toLowerCase().trim(),address);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }



    /**
     * Wraps the subject and body in a plain-text ACTION_SEND intent shown through a chooser; any
     * exception while starting it is printed and swallowed.
     */
    public void shareApp(String subject, String body) {
        try {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
            startActivity(Intent.createChooser(sharingIntent, "Pick one"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location, float distance) {
        // Runs once: the first fix after the map exists centres the camera at zoom 17, drops the
        // marker and geocodes the point, in the same way as a map tap.
        if (mMap!=null && !firstFixShown) {
            firstFixShown=true;
            mMap.clear();
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(location.getLatitude(), location.getLongitude()))
                    .zoom(17)
                    .build();
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            mMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
                    .title("You are Here")
                    .position(new LatLng(location.getLatitude(), location.getLongitude())));
            mAddressLatlng=new LatLng(location.getLatitude(), location.getLongitude());
            addressModel=getAddress(Live_Location_Tracking_ShareAddressActivity.this,location.getLatitude(), location.getLongitude());
            Live_Location_Tracking_ShareAddressActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (addressModel!=null)
                        mAddressToShare.setText(addressModel.getmCurrentAddress());
                }
            });

        }

    }

    /**
     * Takes a View so it can serve as a click handler; it only closes the activity.
     */
    public void finish(View view) {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISION_CODE: {
                // Only the first entry of grantResults is checked; an empty array, as when the
                // request is cancelled, counts as denied.
                if (grantResults.length > 0
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    gpsLocationEntity.addListener(this);
                    gpsLocationEntity.startLocationUpdates(this);
                    // Running onMapReady again re-applies the style and listeners once the map
                    // already exists.
                    if (mMap!=null)
                        onMapReady(mMap);

                } else {

                    Toast.makeText(this, "Deny causes some function cannot work!", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity and stops updates, so no further fix calls into it after it is
        // destroyed.
        gpsLocationEntity.removeListener(this);
        gpsLocationEntity.stopLocationUpdates();
    }
}
