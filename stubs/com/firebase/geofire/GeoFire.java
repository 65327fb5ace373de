// Stand-in for GeoFire (com.firebase.geofire), which no registry here serves: stores each key's
// location under <ref>/<key>/l as [latitude, longitude] in the Firebase database, and reads it back.
package com.firebase.geofire;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.Arrays;
import java.util.Map;

public class GeoFire {
    private final DatabaseReference databaseReference;
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public interface CompletionListener {
        void onComplete(String key, DatabaseError error);
    }

    public GeoFire(DatabaseReference databaseReference) {
        this.databaseReference = databaseReference;
    }

    public void setLocation(String key, GeoLocation location, CompletionListener completionListener) {
        databaseReference.child(key).child("l").setValue(Arrays.asList(location.latitude, location.longitude));
        complete(key, completionListener);
    }

    public void removeLocation(String key, CompletionListener completionListener) {
        databaseReference.child(key).removeValue();
        complete(key, completionListener);
    }

    public void getLocation(final String key, final LocationCallback callback) {
        databaseReference.child(key).child("l").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Object value = dataSnapshot.getValue();
                if (value instanceof Map && ((Map<?, ?>) value).get("0") instanceof Number
                        && ((Map<?, ?>) value).get("1") instanceof Number) {
                    Map<?, ?> pair = (Map<?, ?>) value;
                    callback.onLocationResult(key, new GeoLocation(((Number) pair.get("0")).doubleValue(),
                            ((Number) pair.get("1")).doubleValue()));
                } else {
                    // Data of any other shape gives a null location here, where GeoFire reports an
                    // invalid format through onCancelled.
                    callback.onLocationResult(key, null);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                callback.onCancelled(databaseError);
            }
        });
    }

    /**
     * Posts onComplete at once with a null error, unlike GeoFire, which waits for the write and
     * reports its own outcome.
     */
    private void complete(final String key, final CompletionListener completionListener) {
        if (completionListener == null) return;
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                completionListener.onComplete(key, null);
            }
        });
    }
}
