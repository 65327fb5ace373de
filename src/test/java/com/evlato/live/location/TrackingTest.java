/*
 * Checks the trip-tracking screens under Robolectric: the dashboard, live tracking with its
 * distance label, map path and save on stop, the summary screen, and the list of saved trips. Each
 * test grants location and opens the app's Room database under the name from the database_name
 * resource, the same name the screens use. That way rows the screens write can be read back here,
 * and rows inserted by savedTrip appear in the list. Fixes come from TestSupport.fix through the
 * platform LocationManager. Expected distances are recomputed with Location.distanceBetween rather
 * than written as constants.
 */
package com.evlato.live.location;

import static com.evlato.live.location.TestSupport.fix;
import static com.evlato.live.location.TestSupport.grantLocation;
import static com.evlato.live.location.TestSupport.idle;
import static com.evlato.live.location.TestSupport.locationListeners;
import static com.evlato.live.location.TestSupport.map;
import static com.evlato.live.location.TestSupport.nextStarted;
import static com.evlato.live.location.TestSupport.pressYes;
import static com.evlato.live.location.TestSupport.row;
import static com.evlato.live.location.TestSupport.startedClass;
import static com.evlato.live.location.TestSupport.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.evlato.live.location.activities.Errors.Live_Location_Tracking_ErrorActivity;
import com.evlato.live.location.activities.GpsLocationTracking.Live_Location_Tracking_GpsLocationTracking;
import com.evlato.live.location.activities.GpsLocationTracking.Live_Location_Tracking_SummaryTrackingActivity;
import com.evlato.live.location.activities.GpsLocationTracking.Live_Location_Tracking_TrackingDashboard;
import com.evlato.live.location.activities.GpsLocationTracking.ViewPastTrackings;
import com.evlato.live.location.database.AppDatabase;
import com.evlato.live.location.models.TrackingModels.Converter;
import com.evlato.live.location.models.TrackingModels.Coordinates;
import com.evlato.live.location.models.TrackingModels.Tracking;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    /**
     * Opened afresh in setUp; the counts asserted below assume it holds no trips when a test
     * starts.
     */
    private AppDatabase db;

    @Before
    public void setUp() {
        grantLocation();
        // allowMainThreadQueries lets the DAO calls below run on the test thread, which is the
        // main thread under Robolectric.
        db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class,
                RuntimeEnvironment.getApplication().getString(R.string.database_name)).allowMainThreadQueries().build();
    }

    /**
     * latLngs holds latitude, longitude pairs in order; at least one pair is needed, and an odd
     * count throws ArrayIndexOutOfBoundsException.
     */
    private Tracking savedTrip(String name, long start, long end, double... latLngs) {
        ArrayList<Coordinates> points = new ArrayList<>();
        for (int i = 0; i < latLngs.length; i += 2) {
            points.add(new Coordinates(latLngs[i], latLngs[i + 1], 0));
        }
        Tracking trip = new Tracking();
        trip.name = name;
        trip.mStartTime = start;
        trip.mEndTime = end;
        // Points are stored as the string Converter produces, the same form the summary intent
        // carries under "session_string".
        trip.mData = Converter.fromArrayList(points);
        trip.mStartingLattitude = latLngs[0];
        trip.mStartingLongitude = latLngs[1];
        trip.mEndingLattitude = latLngs[latLngs.length - 2];
        trip.mEndingLongitude = latLngs[latLngs.length - 1];
        // Inserted straight away, so a ViewPastTrackings screen created afterwards lists it.
        db.trackingDao().insertTracking(trip);
        return trip;
    }

    @Test
    public void dashboardRowsOpenTrackingAndPastTrips() {
        Live_Location_Tracking_TrackingDashboard dashboard =
                Robolectric.buildActivity(Live_Location_Tracking_TrackingDashboard.class).setup().get();
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);
        assertEquals("New Tracking", ((TextView) row(list, 0).findViewById(R.id.text)).getText().toString());
        assertEquals("View Saved Trackings", ((TextView) row(list, 1).findViewById(R.id.text)).getText().toString());
        row(list, 0).performClick();
        assertEquals(Live_Location_Tracking_GpsLocationTracking.class.getName(), startedClass(dashboard));
        row(list, 1).performClick();
        assertEquals(ViewPastTrackings.class.getName(), startedClass(dashboard));
        dashboard.findViewById(R.id.buy_now).performClick();
        // The buy_now button starts no activity.
        assertNull(nextStarted(dashboard));
    }

    @Test
    public void trackingSumsTheDistanceDrawsThePathAndSavesTheTrip() {
        Live_Location_Tracking_GpsLocationTracking tracking =
                Robolectric.buildActivity(Live_Location_Tracking_GpsLocationTracking.class).setup().get();
        GoogleMap map = map(tracking, R.id.map);
        ((ToggleButton) tracking.findViewById(R.id.tracking_toggle)).setChecked(true);

        // With the toggle on, these fixes make two legs: about 111 m north (0.001° of latitude),
        // then about 104 m east (0.0015° of longitude at latitude 51.5).
        fix(51.5000, -0.1200);
        fix(51.5010, -0.1200);
        fix(51.5010, -0.1185);
        float[] first = new float[1], second = new float[1];
        android.location.Location.distanceBetween(51.5000, -0.1200, 51.5010, -0.1200, first);
        android.location.Location.distanceBetween(51.5010, -0.1200, 51.5010, -0.1185, second);
        // Expects the sum of the two float legs with two decimals followed by " m".
        assertEquals(String.format("%.2f m", first[0] + second[0]),
                ((TextView) tracking.findViewById(R.id.tracker_distance_travelled)).getText().toString());
        // The last polyline is read, so any earlier polylines drawn while tracking do not affect
        // the check.
        List<LatLng> path = map.getPolylines().get(map.getPolylines().size() - 1).getPoints();
        assertEquals(Arrays.asList(new LatLng(51.5000, -0.1200), new LatLng(51.5010, -0.1200), new LatLng(51.5010, -0.1185)), path);

        ((ToggleButton) tracking.findViewById(R.id.tracking_toggle)).setChecked(false);
        // The trip is read right after the toggle goes off, so the save must finish before
        // setChecked returns.
        List<Tracking> trips = db.trackingDao().getAllTrackings();
        assertEquals(1, trips.size());
        Tracking trip = trips.get(0);
        assertEquals("Trip on " + today(), trip.name);
        assertTrue(trip.mStartTime > 0 && trip.mEndTime >= trip.mStartTime);
        assertEquals(51.5000, trip.mStartingLattitude, 1e-9);
        assertEquals(-0.1185, trip.mEndingLongitude, 1e-9);
        // All three fixes are kept in the stored point string.
        assertEquals(3, Converter.fromString(trip.mData).size());

        Intent summary = nextStarted(tracking);
        assertEquals(Live_Location_Tracking_SummaryTrackingActivity.class.getName(), summary.getComponent().getClassName());
        // The summary receives the same point string that was saved.
        assertEquals(trip.mData, summary.getStringExtra("session_string"));
        assertTrue(tracking.isFinishing());
    }

    @Test
    public void aFixBeforeTheMapIsReadyIsSkippedAndLeavingEndsTheFixes() {
        ActivityController<Live_Location_Tracking_GpsLocationTracking> controller =
                Robolectric.buildActivity(Live_Location_Tracking_GpsLocationTracking.class).create();
        Location early = new Location(LocationManager.GPS_PROVIDER);
        early.setLatitude(51.5000);
        early.setLongitude(-0.1200);
        // The fix reaches the screen after onCreate but before the map is ready, and the call must
        // not throw.
        controller.get().onLocationChanged(early, 0);

        controller.start().resume().visible();
        GoogleMap map = map(controller.get(), R.id.map);
        fix(51.5010, -0.1200);
        // Marker 0 is at the later fix, so the early fix left no marker ahead of it.
        assertEquals(new LatLng(51.5010, -0.1200), map.getMarkers().get(0).getPosition());

        // Back without switching the toggle off.
        controller.pause().stop().destroy();
        // Every listener the screen registered is gone once it is destroyed.
        assertTrue(locationListeners().isEmpty());
    }

    @Test
    public void stoppingATripWithoutFixesSavesNothing() {
        Live_Location_Tracking_GpsLocationTracking tracking =
                Robolectric.buildActivity(Live_Location_Tracking_GpsLocationTracking.class).setup().get();
        ToggleButton toggle = tracking.findViewById(R.id.tracking_toggle);
        toggle.setChecked(true);
        toggle.setChecked(false);
        // Switching on and straight off with no fix in between gives this toast.
        assertEquals("Sorry But there was nothing to save. Trip has no Data or Very Limited data at all", ShadowToast.getTextOfLatestToast());
        assertTrue(db.trackingDao().getAllTrackings().isEmpty());
        // Nothing is saved and no summary starts, yet the screen still closes.
        assertNull(nextStarted(tracking));
        assertTrue(tracking.isFinishing());
    }

    @Test
    public void summaryShowsDistanceAddressesAndRoute() {
        // Three points: 0.001° north, then 0.001° east, at latitude 48.
        ArrayList<Coordinates> points = new ArrayList<>(Arrays.asList(
                new Coordinates(48.0, 2.0, 0), new Coordinates(48.001, 2.0, 0), new Coordinates(48.001, 2.001, 0)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Live_Location_Tracking_SummaryTrackingActivity.class)
                .putExtra("session_string", Converter.fromArrayList(points))
                .putExtra("starting_lattitude", 48.0).putExtra("starting_longitude", 2.0)
                .putExtra("ending_lattitude", 48.001).putExtra("ending_longitude", 2.001);
        Live_Location_Tracking_SummaryTrackingActivity summary =
                Robolectric.buildActivity(Live_Location_Tracking_SummaryTrackingActivity.class, intent).setup().get();

        float[] a = new float[1], b = new float[1];
        android.location.Location.distanceBetween(48.0, 2.0, 48.001, 2.0, a);
        android.location.Location.distanceBetween(48.001, 2.0, 48.001, 2.001, b);
        // Summed as a double because the label is compared to three decimals in both metres and
        // kilometres.
        double total = (double) a[0] + b[0];
        assertEquals(String.format("%.3f m (%.3f km)", total, total / 1000),
                ((TextView) summary.findViewById(R.id.distance)).getText().toString());
        // No Geocoder shadow is set in this class; with no address found, the label falls back to
        // the starting coordinates.
        assertEquals("Address Not Available. Location: 48.0,2.0",
                ((TextView) summary.findViewById(R.id.starting_address)).getText().toString());

        // The summary puts its MapView as the first child of map_layout, so it is fetched by
        // position.
        MapView mapView = (MapView) ((LinearLayout) summary.findViewById(R.id.map_layout)).getChildAt(0);
        final GoogleMap[] map = new GoogleMap[1];
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        // Runs the posted ready callback so map[0] is set.
        idle();
        assertEquals(3, map[0].getPolylines().get(0).getPoints().size());
        // The route of three points gets one polyline and two markers.
        assertEquals(2, map[0].getMarkers().size());

        summary.findViewById(R.id.done).performClick();
        assertTrue(summary.isFinishing());
    }

    @Test
    public void summaryWithoutExtrasShowsTheErrorScreen() {
        Live_Location_Tracking_SummaryTrackingActivity summary =
                Robolectric.buildActivity(Live_Location_Tracking_SummaryTrackingActivity.class).setup().get();
        // Without its extras the summary starts the error screen and closes itself.
        assertEquals(Live_Location_Tracking_ErrorActivity.class.getName(), startedClass(summary));
        assertTrue(summary.isFinishing());
    }

    @Test
    public void pastTripsListOpensAndDeletesTrips() {
        // 3,725,000 ms is 3725 s, that is 1 h 2 min 5 s, which the first row shows as "01h 02m
        // 05sec"; Trip B lasts 60,000 ms.
        long start = System.currentTimeMillis() - 3_725_000;
        savedTrip("Trip A", start, start + 3_725_000, 10.0, 10.0, 10.001, 10.0);
        savedTrip("Trip B", start, start + 60_000, 20.0, 20.0, 20.001, 20.0);
        ViewPastTrackings past = Robolectric.buildActivity(ViewPastTrackings.class).setup().get();
        RecyclerView list = past.findViewById(R.id.listView_pasttrackings);

        // Trip A is inserted first and is expected in row 0.
        View first = row(list, 0);
        assertEquals("Trip A", ((TextView) first.findViewById(R.id.single_text_past_tracking_title)).getText().toString());
        assertEquals("01h 02m 05sec", ((TextView) first.findViewById(R.id.single_text_past_tracking_duration)).getText().toString());
        // The start date is today's, not one thousands of years ahead.
        String date = ((TextView) first.findViewById(R.id.single_text_past_tracking_date)).getText().toString();
        assertTrue(date, date.endsWith(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));

        // Tapping the row opens the summary with the trip's starting latitude as an extra.
        first.findViewById(R.id.main_layout).performClick();
        Intent summary = nextStarted(past);
        assertEquals(Live_Location_Tracking_SummaryTrackingActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals(10.0, summary.getDoubleExtra("starting_lattitude", 0), 0);

        // Deleting the first row removes Trip A by its id and keeps Trip B.
        row(list, 0).findViewById(R.id.main_layout).performLongClick();
        pressYes();
        List<Tracking> left = db.trackingDao().getAllTrackings();
        assertEquals(1, left.size());
        assertEquals("Trip B", left.get(0).name);
        // The adapter count drops together with the database rows.
        assertEquals(1, list.getAdapter().getItemCount());

        row(list, 0).findViewById(R.id.main_layout).performLongClick();
        pressYes();
        assertTrue(db.trackingDao().getAllTrackings().isEmpty());
        // Once the last trip is deleted, the list is hidden and the empty view is shown.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, past.findViewById(R.id.no_item_layout).getVisibility());
    }

    @Test
    public void pastTripsShowTheEmptyViewWithoutTrips() {
        ViewPastTrackings past = Robolectric.buildActivity(ViewPastTrackings.class).setup().get();
        // With no saved trip, the empty view shows from the start.
        assertEquals(View.VISIBLE, past.findViewById(R.id.no_item_layout).getVisibility());
        assertEquals(View.GONE, past.findViewById(R.id.listView_pasttrackings).getVisibility());
    }
}
