/*
 * Reads a DrawingOption from its Intent and sets up the satellite toggle and the Done button
 * before the map exists. When the map is ready, it moves the camera and begins collecting taps
 * into points. Each tap redraws every marker and the shape from the whole list and updates the
 * measurement text. Done returns the list to the caller.
 */
package com.evlato.live.location.activities.MapUtils.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.SphericalUtil;
import com.evlato.live.location.R;
import com.evlato.live.location.activities.MapUtils.model.DataModel;
import com.evlato.live.location.activities.MapUtils.model.DrawingOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawing screen opened through DrawingOptionBuilder: each map tap adds a point, the polygon or
 * polyline is redrawn and its area in square metres or length in metres is shown. Done returns
 * the points as a DataModel under "points".
 */
public class MapsActivity extends BaseActivity implements OnMapReadyCallback {
    /**
     * The activity must be started with this extra, as DrawingOptionBuilder.build does, because
     * option is used without a null check.
     */
    public static final String DRAWING_OPTION = "drawing_option";

    DrawingOption option;
    /**
     * Stays null until onMapReady. redraw runs only from map clicks, which are registered after it
     * is set.
     */
    GoogleMap mMap;
    TextView mMeasurement;
    /**
     * Holds the taps in order. redraw, showMeasurement and the Done result all read this one list.
     */
    final List<LatLng> points = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        option = (DrawingOption) getIntent().getSerializableExtra(DRAWING_OPTION);
        mMeasurement = findViewById(R.id.measurement);

        Button satellite = findViewById(R.id.btn_satellite);
        satellite.setVisibility(option.enableSatelliteView ? View.VISIBLE : View.GONE);
        satellite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button can be pressed before the map has loaded, so the map type is switched
                // only once mMap is set.
                if (mMap != null) {
                    mMap.setMapType(mMap.getMapType() == GoogleMap.MAP_TYPE_SATELLITE
                            ? GoogleMap.MAP_TYPE_NORMAL : GoogleMap.MAP_TYPE_SATELLITE);
                }
            }
        });
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toArray copies the list as it is now. With no taps, the caller gets an empty
                // array.
                setResult(RESULT_OK, new Intent().putExtra("points", new DataModel(points.toArray(new LatLng[0]))));
                finish();
            }
        });
        // Called before the map exists, so the label shows 0 from the start.
        showMeasurement();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map fragment comes from the layout. getMapAsync calls onMapReady once the map can be
        // used.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // With the builder defaults this centres the map at the given location at zoom 14.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(option.locationLatitude, option.locationLongitude), option.mapZoom));
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                points.add(latLng);
                redraw();
            }
        });
    }

    private void redraw() {
        // clear removes every marker and shape, so each tap draws everything again from points.
        // The work grows with the number of points.
        mMap.clear();
        for (LatLng point : points) {
            mMap.addMarker(new MarkerOptions().position(point));
        }
        // The map closes a polygon from the last point back to the first. A polyline stays open.
        if (option.drawingType == DrawingOption.DrawingType.POLYGON) {
            mMap.addPolygon(new PolygonOptions().addAll(points).fillColor(option.fillColor)
                    .strokeColor(option.strokeColor).strokeWidth(option.strokeWidth));
        } else {
            PolylineOptions polyline = new PolylineOptions().color(option.strokeColor).width(option.strokeWidth);
            for (LatLng point : points) {
                polyline.add(point);
            }
            mMap.addPolyline(polyline);
        }
        showMeasurement();
    }

    /**
     * Fewer than three points have no area and fewer than two no length, so both show 0.
     */
    private void showMeasurement() {
        if (option.drawingType == DrawingOption.DrawingType.POLYGON) {
            // The value is in square metres with two decimals, so 1234.5 shows as "Area: 1234.50
            // m²". String.format uses the default locale, so the decimal separator can be a comma.
            mMeasurement.setText(String.format("Area: %.2f m²", SphericalUtil.computeArea(points)));
        } else {
            mMeasurement.setText(String.format("Distance: %.2f m", SphericalUtil.computeLength(points)));
        }
    }

    /**
     * With requestGPSEnabling set and GPS switched off, offers the location settings.
     */
    @Override
    protected void onLocationPermissionGranted() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // requestGPSEnabling defaults to false in the builder, so the prompt appears only when the
        // caller asked for it.
        if (option.requestGPSEnabling && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            new AlertDialog.Builder(this)
                    .setMessage("GPS is switched off. Do you want to enable it?")
                    .setPositiveButton("Enable GPS", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This only opens the system location settings. Nothing here checks
                            // whether GPS was turned on afterwards.
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .create().show();
        }
    }
}
