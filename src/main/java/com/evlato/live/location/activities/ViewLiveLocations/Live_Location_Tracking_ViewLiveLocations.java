/*
 * Shows a shared live location on a Google map, following updates as they are written. The key
 * comes from the fkey query parameter of the intent's data Uri. Two listeners watch
 * location/<key>/l/0 and l/1, the latitude and longitude kept by GeoFire. Each change stores one
 * coordinate and redraws the marker once both are non-null and non-zero. Since the map loads
 * asynchronously, update_location ignores calls until onMapReady, which draws whatever has
 * arrived. onDestroy detaches the listeners.
 */
package com.evlato.live.location.activities.ViewLiveLocations;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.firebase.geofire.GeoFire;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.evlato.live.location.R;

public class Live_Location_Tracking_ViewLiveLocations extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Stays null when the intent has no data Uri or the Uri has no fkey, and onMapReady then draws
     * nothing.
     */
    String key = null;
    Uri appLinkData;

    GeoFire geoFire;
    GoogleMap mMap;
    SupportMapFragment mapFragment;
    LatLng latLng = new LatLng(0, 0);
    /**
     * Both start at 0.0, which every drawing check treats as not yet received, so no marker
     * appears until both coordinates have arrived; a coordinate that is exactly 0.0 is never
     * drawn.
     */
    Double mLattitude = 0.0, mLongitude = 0.0;
    DatabaseReference latitudeReference, longitudeReference;
    ValueEventListener latitudeListener, longitudeListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_live_locations);

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

        // For data ending in "/track?fkey=abc", getQueryParameter below gives key abc and the
        // listeners watch location/abc/l.
        appLinkData = getIntent().getData();
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("location");

        if (appLinkData != null) {

            key = appLinkData.getQueryParameter("fkey");
            if (key != null) {
                DatabaseReference childDataReference = databaseReference.child(key).child("l");
                latitudeReference = childDataReference.child("0");
                longitudeReference = childDataReference.child("1");

                // Both listeners are kept so that onDestroy can remove them.
                latitudeListener = latitudeReference.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // getValue returns null when the node is missing, for example after
                        // sharing stops, and a null blocks drawing until a later non-null value
                        // arrives.
                        mLattitude = dataSnapshot.getValue(Double.class);
                        if (mLattitude != null && mLongitude != null && mLattitude != 0.0 && mLongitude != 0.0)
                            update_location(mLattitude, mLongitude);


                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        Log.e("Error Occurred", "Error Occurred" + databaseError.getMessage());
                    }
                });

                longitudeListener = longitudeReference.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        mLongitude = dataSnapshot.getValue(Double.class);
                        if (mLongitude != null && mLattitude != null && mLattitude != 0.0 && mLongitude != 0.0) {
                            update_location(mLattitude, mLongitude);
                        }
                        Log.e("longitude", String.valueOf(mLattitude));

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        Log.e("Error Occurred", "Error Occurred" + databaseError.getMessage());
                    }
                });

            }


            // the link may lack the fkey parameter; Log rejects a null message
            Log.e("fKey Value", String.valueOf(appLinkData.getQueryParameter("fkey")));
            Log.e("Key Received", String.valueOf(key));

            // The map is requested only when a data Uri exists; without one onMapReady never runs
            // and the screen shows no marker.
            mapFragment.getMapAsync(this);

        }
        geoFire = new GeoFire(databaseReference);


    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Draws from whatever coordinates arrived before the map was ready, since update_location
        // returns early while mMap is null; as in the listeners, only non-null, non-zero ones.
        if (key != null && mLattitude != null && mLongitude != null && mLattitude != 0.0 && mLongitude != 0.0)
            update_location(mLattitude, mLongitude);


    }


    /**
     * Its View parameter matches the signature required by a layout onClick attribute. It closes
     * the screen through stopupdates, and the listeners are removed in onDestroy.
     */
    public void finish(View view) {
        stopupdates();

    }


    public void stopupdates() {

        this.finish();

    }

    /**
     * Each call clears every marker before adding one, so at most one green marker shows. The
     * camera animates to zoom level 18 centred on the point.
     */
    public void update_location(Double lattitude, Double longitude) {
        // location updates can arrive before the map is ready; onMapReady redraws then
        if (mMap == null) return;
        mMap.clear();
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition.Builder().target(new LatLng(lattitude, longitude))
                        .zoom(18
                        ).build()));

        mMap.addMarker(new MarkerOptions()
                .title("You target is here")
                .position(new LatLng(lattitude, longitude))
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both listeners are assigned in the same branch of onCreate, so checking the latitude one
        // is enough to know both references exist.
        if (latitudeListener != null) {
            latitudeReference.removeEventListener(latitudeListener);
            longitudeReference.removeEventListener(longitudeListener);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


}
