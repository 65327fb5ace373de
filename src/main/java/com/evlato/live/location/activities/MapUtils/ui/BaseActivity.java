/*
 * Base for screens that need fine location: on every start it requests the permission through
 * RxPermissions and, once granted, calls the subclass hook.
 */
package com.evlato.live.location.activities.MapUtils.ui;

import android.Manifest;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onStart() {
        super.onStart();
        new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            onLocationPermissionGranted();
                        } else {
                            Toast.makeText(BaseActivity.this, "Sorry, App did not work without Location permission", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Called on each start where the permission is granted, so implementations may run more than
     * once per activity instance. On denial only a toast is shown.
     */
    protected abstract void onLocationPermissionGranted();

}
