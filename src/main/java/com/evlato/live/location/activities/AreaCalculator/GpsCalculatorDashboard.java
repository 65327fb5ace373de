/*
 * Shows a list of area-calculator tools whose adapter and click handling come from the injected
 * presenter through GpsCalculatorView callbacks, plus a medium-rectangle ad unless the no-ads
 * preference is false. The presenter must call attachAdapter before onItemClickListener, since the
 * latter uses the adapter field, and both need recyclerView, which onCreate sets. startintents
 * turns a list position into a map drawing screen: 0 opens polygon drawing for a result, 1 opens
 * polyline drawing, and any other position does nothing.
 */
package com.evlato.live.location.activities.AreaCalculator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlato.live.location.Application.Ads;
import com.evlato.live.location.R;
import com.evlato.live.location.activities.MapUtils.model.DrawingOption;
import com.evlato.live.location.activities.MapUtils.model.DrawingOptionBuilder;
import com.evlato.live.location.adapters.RecyclerViewAdapter;
import com.evlato.live.location.presenter.GpsCalculatorPresenter;
import com.evlato.live.location.views.GpsCalculatorView;

public class GpsCalculatorDashboard  extends MvpAppCompatActivity implements GpsCalculatorView{
    RecyclerView recyclerView;
    /**
     * Identifies the result of the polygon drawing screen, the only one started for a result.
     */
    private static final int REQUEST_CODE = 5284;
    SharedPreferences sharedPreferences; //  for checking if ads are enabled

    RecyclerViewAdapter adapter;
    @InjectPresenter
    GpsCalculatorPresenter gpsCalculatorPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps_calculator_dashboard);
        //initialize shared prefs for checking if bought product
        sharedPreferences = getSharedPreferences(getString(R.string.shared_preferences_name), Context.MODE_PRIVATE);

        // Defaults to true, so ads show until the preference is explicitly stored as false.
        if(sharedPreferences.getBoolean(getString(R.string.no_ads_preferences),true)) {
            LinearLayout adLayout = findViewById(R.id.ad_layout);
            new Ads().loadMediumRectangle(this, adLayout);
        }
        recyclerView=findViewById(R.id.recyclerView);
    }
    @Override
    public void attachAdapter(RecyclerViewAdapter adapter) {
        this.adapter=adapter;
        // The layout manager is set here, not in onCreate, so each attachAdapter call installs a
        // new one.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_RIGHT);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        adapter.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Public with a single View parameter, the signature an XML onClick attribute needs.
     */
    public void finishActivity(View view) {
        //switching to main activities;
        finish();
    }
    @Override
    public void startintents(int position){
        switch (position){
            case 0:{
                DrawingOption.DrawingType drawingType = DrawingOption.DrawingType.POLYGON;
               Intent intent = new DrawingOptionBuilder()
                        .withLocation(35.744502, 51.368966) //(Latitude, Longitude)
                        .withMapZoom(16)
                        .withFillColor(Color.argb(60, 77, 77, 77))                //The background color of polygon or circle
                        .withStrokeColor(Color.argb(60, 54, 179, 77))
                        .withStrokeWidth(15)
                        .withSatelliteViewHidden()
                        .withRequestGPSEnabling(true)                              //showing enable GPS box
                        .withDrawingType(drawingType)                              //for set Drawing Modes
                        .build(getApplicationContext());
                // Started for a result under REQUEST_CODE, unlike the polyline screen below.
                startActivityForResult(intent, REQUEST_CODE);
                break;
            }
            case 1:{
                DrawingOption.DrawingType drawingType = DrawingOption.DrawingType.POLYLINE;
                Intent intent = new DrawingOptionBuilder()
                        .withLocation(35.744502, 51.368966) //(Latitude, Longitude)
                        .withMapZoom(16)
                        .withFillColor(Color.argb(60, 77, 77, 77))                //The background color of polygon or circle
                        .withStrokeColor(Color.argb(60, 54, 179, 77))
                        .withStrokeWidth(15)
                        .withSatelliteViewHidden()
                        .withRequestGPSEnabling(true)                              //showing enable GPS box
                        .withDrawingType(drawingType)                              //for set Drawing Modes
                        .build(getApplicationContext());
                // Plain start: no result is expected from polyline drawing.
                startActivity(intent);
                break;
            }
            default:break;
        }

    }
}
