/*
 * Moxy-based activity that only inflates the area calculator layout, with no presenter or logic of
 * its own.
 */
package com.evlato.live.location.activities.AreaCalculator;

import android.os.Bundle;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.evlato.live.location.R;

public class LiveLocationAreaCalculator extends MvpAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_calculator);
    }
}
