/*
 * Shows an error screen whose only action ends the app's activities.
 */
package com.evlato.live.location.activities.Errors;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.evlato.live.location.R;

public class Live_Location_Tracking_ErrorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error2);
    }

    /**
     * The View parameter gives the signature a layout onClick attribute needs; finishAffinity
     * closes this activity and every activity below it in the same task.
     */
    public void restart_application(View view) {
        finishAffinity();
    }
}
