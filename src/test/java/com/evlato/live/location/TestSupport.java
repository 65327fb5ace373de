/*
 * Gives the Robolectric tests one place to act as the user and the device. The helpers grant
 * permissions, stub the geocoder, send GPS fixes, tap the map, click list rows and dialog buttons,
 * and read which activity was started. Most helpers end by running the main looper, so callbacks,
 * map readiness and posted UI work are done before the caller asserts. The geocoder answer is a
 * static field shared by every screen and test in the JVM and is changed only through geocodeTo.
 */
package com.evlato.live.location;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Helpers that act as the user or the device would. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * The geocoder that the screens create answers every lookup with the address last given to
     * {@link #geocodeTo}, or with nothing (shadows = TestSupport.Geocoding.class).
     */
    @Implements(Geocoder.class)
    public static class Geocoding {
        /**
         * Shared by every Geocoder instance and kept across tests until geocodeTo changes it.
         */
        static List<Address> answer = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and maxResults; every call gets the same list.
            return answer;
        }
    }

    public static void geocodeTo(String addressLine) {
        // Null means no address is found: lookups then return an empty list, not null.
        if (addressLine == null) {
            Geocoding.answer = Collections.emptyList();
            return;
        }
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, addressLine);
        address.setLocality("Lyon");
        address.setCountryName("France");
        Geocoding.answer = Collections.singletonList(address);
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grantLocation() {
        // Granting both fine and coarse lets a permission check for either one pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Today as the screens write it: day-month-year without zero padding. */
    public static String today() {
        Calendar c = Calendar.getInstance();
        // Calendar months start at 0, hence the +1; day 5 of the third month gives "5-3-" followed
        // by the year, with no zero padding.
        return c.get(Calendar.DAY_OF_MONTH) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.YEAR);
    }

    /** The first view under root whose text is exactly the given text, or null. */
    public static View findText(View root, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text still matches.
        // The search goes depth first in child order and returns the first match.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void idle() {
        // Runs every task already due on the main looper without moving the fake clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A second later, the device reports a GPS fix. */
    public static void fix(double latitude, double longitude) {
        // Moving the clock first also runs anything due within that second before the fix arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        // Both the wall time and the elapsed time come from the current fake clocks, so the fix
        // carries present timestamps.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // Delivers the fix to listeners registered with the platform LocationManager; the idle
        // after it runs anything those listeners post.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    /** The listeners still registered for fixes with the platform LocationManager. */
    public static List<LocationListener> locationListeners() {
        return shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners();
    }

    public static GoogleMap map(FragmentActivity activity, int fragmentId) {
        // A one-element array lets the anonymous callback hand the map back out.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(fragmentId))
                .getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        map[0] = googleMap;
                    }
                });
        // The ready callback is posted to the main looper; idle runs it, and without that step the
        // method would return null.
        idle();
        return map[0];
    }

    /** A finger tap on the window at pixel (x, y) of the map view's place on screen. */
    public static void tapMap(FragmentActivity activity, int fragmentId, float x, float y) {
        int[] at = new int[2];
        // The map view's position in the window makes (x, y) relative to the map's top-left
        // corner.
        activity.getSupportFragmentManager().findFragmentById(fragmentId).getView().getLocationInWindow(at);
        View window = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        // An UP at the same point 50 ms after the DOWN reads as a tap, not a drag or a long press.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
        idle();
    }

    public static View row(RecyclerView list, int position) {
        // A RecyclerView creates no rows until it is measured and laid out; 480 px wide and up to
        // 4000 px tall fits a short list. For a row that is not laid out,
        // findViewHolderForAdapterPosition gives null and this line throws NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static AlertDialog dialog() {
        // The cast fails if the latest dialog is not an AndroidX AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE or _NEGATIVE) of the latest dialog. */
    public static void press(int which) {
        dialog().getButton(which).performClick();
        // Runs whatever the click posted, such as a toast or an activity start.
        idle();
    }

    public static void pressYes() {
        press(DialogInterface.BUTTON_POSITIVE);
    }

    public static Intent nextStarted(Activity activity) {
        // Removes the intent it returns from the recorded starts and gives null when none is left,
        // so each start is read once.
        return shadowOf(activity).getNextStartedActivity();
    }

    public static String startedClass(Activity activity) {
        Intent intent = nextStarted(activity);
        // Returns null both when nothing was started and when the intent has no component.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}
