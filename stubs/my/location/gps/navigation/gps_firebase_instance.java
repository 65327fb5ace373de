// Stand-in for another module's push-topic subscription (Firebase Cloud Messaging is not rebuilt):
// there is no push service here, so subscribing only records that it was asked for.
package my.location.gps.navigation;

import android.util.Log;

public final class gps_firebase_instance {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public void subscribeToTopic() {
            Log.i("gps_firebase_instance", "push topic subscription requested; no push service here");
        }
    }
}
