package com.evlato.live.location;

import static org.junit.Assert.*;

import android.widget.TextView;

import com.evlato.live.location.activities.Splash.Live_Location_Tracking_SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void launcherStarts() {
        Live_Location_Tracking_SplashActivity a = Robolectric.buildActivity(Live_Location_Tracking_SplashActivity.class).setup().get();
        assertNotNull(a.findViewById(R.id.main_layout));
    }

    @Test
    public void mainStarts() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(a.findViewById(R.id.list));
    }
}
