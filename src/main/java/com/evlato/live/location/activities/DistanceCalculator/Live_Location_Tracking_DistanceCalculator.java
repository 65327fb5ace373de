/*
 * Shows the distance calculator screen; onCreate only inflates its layout and keeps no state or
 * logic of its own.
 */
package com.evlato.live.location.activities.DistanceCalculator;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evlato.live.location.R;

public class Live_Location_Tracking_DistanceCalculator extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distance_calculator);
    }
}
