// Stand-in for RxPermissions (com.tbruyelle.rxpermissions), which no registry here serves, on the
// served RxJava 1: asks for the permissions that are not granted yet and emits whether all are.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.subjects.AsyncSubject;

public class RxPermissions {
    private static final AtomicInteger nextKey = new AtomicInteger();
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        if (isGranted(permissions)) {
            return Observable.just(true);
        }
        final AsyncSubject<Boolean> result = AsyncSubject.create();
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "rxpermissions#" + nextKey.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> grants) {
                        launcher[0].unregister();
                        result.onNext(isGranted(permissions));
                        result.onCompleted();
                    }
                });
        // The permission request starts as soon as request is called, whether or not anyone
        // subscribes, where the real library asks only once the Observable is subscribed.
        launcher[0].launch(permissions);
        return result;
    }

    private boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
