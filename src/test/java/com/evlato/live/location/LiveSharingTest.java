/*
 * Robolectric tests cover live location sharing end to end. On the sharer's side they check the
 * duration picker with its premium gate and the live screen, which stores one random share code
 * and follows location updates. Sharing starts MyService, which writes each position under that
 * code in the database until an alarm stops it. On the viewer's side they cover code entry and the
 * viewer, which follows the database value through an app link. A shadow stands in for geocoding,
 * and location permission is granted before each test. A stored share code in preferences ties the
 * live screen, the service and the database path together.
 */
package com.evlato.live.location;

import static com.evlato.live.location.TestSupport.findText;
import static com.evlato.live.location.TestSupport.fix;
import static com.evlato.live.location.TestSupport.geocodeTo;
import static com.evlato.live.location.TestSupport.grantLocation;
import static com.evlato.live.location.TestSupport.idle;
import static com.evlato.live.location.TestSupport.locationListeners;
import static com.evlato.live.location.TestSupport.map;
import static com.evlato.live.location.TestSupport.nextStarted;
import static com.evlato.live.location.TestSupport.pressYes;
import static com.evlato.live.location.TestSupport.row;
import static com.evlato.live.location.TestSupport.startedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.evlato.live.location.Services.MyService;
import com.evlato.live.location.activities.GpsLocationTracking.Live_Location_Tracking_GpsLocationTracking;
import com.evlato.live.location.activities.LiveLocationActivity.Live_Location_Tracking_LiveLocationActivity;
import com.evlato.live.location.activities.LiveLocationActivity.Live_Location_Tracking_SelectTimeActivity;
import com.evlato.live.location.activities.LiveLocationSharing.Live_Location_Tracking_LiveLocationSharing;
import com.evlato.live.location.activities.ShareAddressActivity.Live_Location_Tracking_ShareAddressActivity;
import com.evlato.live.location.activities.ViewLiveLocations.Live_Location_Tracking_CodeInputActivity;
import com.evlato.live.location.activities.ViewLiveLocations.Live_Location_Tracking_ViewLiveLocations;
import com.evlato.live.location.broadcastreceiver.MyBroadcastReceiver;
import com.evlato.live.location.presenter.ViewSharedLocationPresenter;
import com.evlato.live.location.views.LiveLocationView;
import com.evlato.live.location.views.LiveLocationView$$State;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.Geocoding.class)
public class LiveSharingTest {

    /**
     * The application context, assigned in setUp before every test.
     */
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granting location here lets each screen and the service register for updates without a
        // permission prompt.
        grantLocation();
    }

    private SharedPreferences preferences() {
        return app.getSharedPreferences(app.getString(R.string.shared_preferences_name), Context.MODE_PRIVATE);
    }

    /** What the in-process database holds at a path, read as the app reads it. */
    private static Object valueAt(String path) {
        // The initial "unread" marks the case where the listener never fired, so it cannot be
        // confused with a stored null.
        final Object[] value = {"unread"};
        // A single-value listener reads the path once and unregisters itself, so repeated calls do
        // not leave listeners behind.
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // The callback is delivered on the main looper, so the looper must run before value[0] is
        // read.
        idle();
        return value[0];
    }

    @Test
    public void dashboardRowsOpenTheDurationAndShareAddressScreens() {
        // The two dashboard rows and the buy button are checked in turn.
        Live_Location_Tracking_LiveLocationSharing dashboard =
                Robolectric.buildActivity(Live_Location_Tracking_LiveLocationSharing.class).setup().get();
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);
        assertEquals("Live Location", ((TextView) row(list, 0).findViewById(R.id.text)).getText().toString());
        assertEquals("Share Address", ((TextView) row(list, 1).findViewById(R.id.text)).getText().toString());

        row(list, 0).performClick();
        assertEquals(Live_Location_Tracking_SelectTimeActivity.class.getName(), startedClass(dashboard));
        row(list, 1).performClick();
        assertEquals(Live_Location_Tracking_ShareAddressActivity.class.getName(), startedClass(dashboard));

        // Buy starts a purchase rather than an activity, so no intent is recorded.
        dashboard.findViewById(R.id.buy_now).performClick();
        assertNull(nextStarted(dashboard));
    }

    @Test
    public void durationScreenMarksThePickedButtonAndOpensTheLiveScreen() {
        Live_Location_Tracking_SelectTimeActivity select =
                Robolectric.buildActivity(Live_Location_Tracking_SelectTimeActivity.class).setup().get();
        // Picking a duration swaps backgrounds: the chosen button gets the green drawable and the
        // others revert to gray, as shown for the 15-minute button.
        select.findViewById(R.id.thirtyminutesbutton).performClick();
        assertEquals(R.drawable.rounded_corners_rectangle_green,
                shadowOf(select.findViewById(R.id.thirtyminutesbutton).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.rounded_button_gray,
                shadowOf(select.findViewById(R.id.fifteenminutesbutton).getBackground()).getCreatedFromResId());

        // Next passes the picked duration in minutes as a float extra. Thirty minutes gives 30f,
        // and the picker then closes.
        select.findViewById(R.id.next).performClick();
        Intent live = nextStarted(select);
        assertEquals(Live_Location_Tracking_LiveLocationActivity.class.getName(), live.getComponent().getClassName());
        // The extra must be exactly 30 (delta 0). The default 0 would show that the extra was
        // missing.
        assertEquals(30f, live.getFloatExtra("duration", 0), 0);
        assertTrue(select.isFinishing());
    }

    @Test
    public void durationsOverAnHourAskForThePremiumPurchase() {
        Live_Location_Tracking_SelectTimeActivity select =
                Robolectric.buildActivity(Live_Location_Tracking_SelectTimeActivity.class).setup().get();
        // Seventy minutes is over an hour, so next opens the premium dialog instead of the live
        // screen.
        select.findViewById(R.id.seventyminutesbutton).performClick();
        select.findViewById(R.id.next).performClick();
        assertTrue(TestSupport.dialog().isShowing());
        assertNull(nextStarted(select));

        // "Purchase Now" starts a purchase that never completes here.
        pressYes();
        // Choosing purchase starts the billing flow only. No screen opens and the picker stays
        // open.
        assertNull(nextStarted(select));
        assertFalse(select.isFinishing());

        // Ninety minutes also hits the gate. The negative answer closes the dialog without
        // navigating.
        select.findViewById(R.id.nintyminutesbutton).performClick();
        select.findViewById(R.id.next).performClick();
        TestSupport.press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(TestSupport.dialog().isShowing());
        assertNull(nextStarted(select));
    }

    @Test
    public void liveScreenKeepsOneCodeFollowsFixesAndSharesTheLink() {
        // The duration extra is a float, matching what the picker sends.
        Intent intent = new Intent(app, Live_Location_Tracking_LiveLocationActivity.class).putExtra("duration", 30f);
        Live_Location_Tracking_LiveLocationActivity live =
                Robolectric.buildActivity(Live_Location_Tracking_LiveLocationActivity.class, intent).setup().get();
        // Creating the live screen stores a share code of exactly 10 letters or digits under the
        // preferences key also used by the service and later tests.
        String code = preferences().getString("my_location_shared_link", null);
        assertEquals(10, code.length());
        assertTrue(code.matches("[A-Za-z0-9]{10}"));

        // The geocoding shadow returns this address for the next lookup. It must be set before the
        // position is fed in.
        geocodeTo("1 Place Bellecour, Lyon");
        fix(45.7578, 4.8320);
        GoogleMap map = map(live, R.id.map);
        // The empty ad banner leaves the map its room.
        assertTrue(live.findViewById(R.id.map).getHeight() > live.getWindow().getDecorView().getHeight() / 2);
        // The first position places one marker and fills the address label from the geocoder.
        assertEquals(new LatLng(45.7578, 4.8320), map.getMarkers().get(0).getPosition());
        assertEquals("1 Place Bellecour, Lyon", ((TextView) live.findViewById(R.id.addressname)).getText().toString());
        // A second position moves the existing marker rather than adding one, so the count stays
        // 1.
        fix(45.7600, 4.8400);
        assertEquals(1, map.getMarkers().size());
        assertEquals(new LatLng(45.7600, 4.8400), map.getMarkers().get(0).getPosition());

        // Tapping the code asks for confirmation. Yes starts MyService and then opens a chooser
        // with the share text.
        live.findViewById(R.id.code_text).performClick();
        pressYes();
        // The service is read from the started-services queue, separately from the activity
        // intents.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyService.class.getName(), service.getComponent().getClassName());
        Intent chooser = nextStarted(live);
        // The share text must carry both the code and the viewer link built from it. The link's
        // query value is the same code.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("Secret Code: " + code));
        assertTrue(text.contains("https://share-site.example/track?fkey=" + code));

        // A later live screen keeps the same code.
        Live_Location_Tracking_LiveLocationActivity again =
                Robolectric.buildActivity(Live_Location_Tracking_LiveLocationActivity.class, intent).setup().get();
        // The stored code is unchanged, so a second live screen reuses the existing code instead
        // of generating a new one.
        assertEquals(code, preferences().getString("my_location_shared_link", null));
        assertNotNull(again);
    }

    @Test
    public void stopButtonStopsTheRunningServiceAndCloses() {
        // A fake RunningServiceInfo naming MyService makes the activity manager report the service
        // as running.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, MyService.class);
        // setServices replaces the shadow's list with this single entry, so the screen opens in
        // its stop-sharing mode.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        // The dashboard reopens a running share with its code and a distance.
        Intent intent = new Intent(app, Live_Location_Tracking_LiveLocationActivity.class)
                .putExtra("key", "RunCode001").putExtra("distance", "0.0");
        ActivityController<Live_Location_Tracking_LiveLocationActivity> controller =
                Robolectric.buildActivity(Live_Location_Tracking_LiveLocationActivity.class, intent).setup();
        Live_Location_Tracking_LiveLocationActivity live = controller.get();
        // Stop sharing must stop MyService and finish the screen.
        findText(live.getWindow().getDecorView(), "Stop sharing").performClick();
        assertEquals(MyService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertTrue(live.isFinishing());
        // The closed screen asks for no more fixes.
        controller.destroy();
        // After destroy, no location listener may remain registered with the location manager.
        assertTrue(locationListeners().isEmpty());
    }

    @Test
    public void serviceWritesEachFixUnderTheCodeUntilTheAlarmStopsIt() {
        String code = "SvcCode001";
        // commit() writes synchronously, so the service sees the code when it is created on the
        // next lines.
        preferences().edit().putString("my_location_shared_link", code).commit();
        // The service reads this static field, in minutes, when it schedules its stop alarm. It
        // must be set before create().
        Live_Location_Tracking_LiveLocationActivity.duration = 45;
        ServiceController<MyService> controller = Robolectric.buildService(MyService.class).create();
        MyService service = controller.get();

        // This position reaches the service's listener. The service writes latitude and longitude
        // under location/<code>/l.
        fix(48.8584, 2.2945);
        // The value at l reads back as a map keyed "0" and "1", holding latitude and longitude.
        // The tolerance 1e-9 allows only floating-point noise.
        assertEquals(48.8584, ((Number) ((java.util.Map<?, ?>) valueAt("location/" + code + "/l")).get("0")).doubleValue(), 1e-9);
        assertEquals(2.2945, ((Number) ((java.util.Map<?, ?>) valueAt("location/" + code + "/l")).get("1")).doubleValue(), 1e-9);
        // The foreground notification's big text shows the code and the distance so far. With a
        // single position the distance is 0.00 m.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        String shown = notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString();
        assertTrue(shown.contains("Key to Share Location: " + code));
        assertTrue(shown.contains("Distance Travelled : 0.00 m"));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // 45 minutes is 45 × 60 × 1000 = 2,700,000 ms after now. A 5000 ms window absorbs the time
        // spent between scheduling and this line.
        long expected = System.currentTimeMillis() + 45 * 60 * 1000L;
        assertTrue(Math.abs(alarm.getTriggerAtMs() - expected) < 5000);
        // The alarm's pending intent targets MyBroadcastReceiver. The saved intent is delivered by
        // hand on the next step.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(MyBroadcastReceiver.class.getName(), fired.getComponent().getClassName());

        // The receiver, run directly with the alarm's intent, must ask the system to stop
        // MyService.
        new MyBroadcastReceiver().onReceive(app, fired);
        assertEquals(MyService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        // destroy() runs the service's teardown. Per the next assertions, that teardown removes
        // the code's database entry and its preference key.
        controller.destroy();
        idle();
        // Null rather than "unread" means the read completed and the node is gone.
        assertNull(valueAt("location/" + code));
        assertFalse(preferences().contains("my_location_shared_link"));

        // The stopped service hears no later fix: the live screen's fixes publish nothing.
        Intent intent = new Intent(app, Live_Location_Tracking_LiveLocationActivity.class).putExtra("duration", 15f);
        // A new live screen stores a fresh code, but no service is running for it.
        Robolectric.buildActivity(Live_Location_Tracking_LiveLocationActivity.class, intent).setup();
        fix(48.86, 2.29);
        // The new code is read back from preferences. Nothing was published under it, so the
        // position above reached no service.
        assertNull(valueAt("location/" + preferences().getString("my_location_shared_link", null)));
    }

    @Test
    public void aServiceWithNoStoredCodePublishesNothing() {
        // Preferences hold no share code here, so the service has nowhere to write. The whole
        // location node stays empty.
        Robolectric.buildService(MyService.class).create();
        fix(48.8584, 2.2945);
        assertNull(valueAt("location"));
    }

    @Test
    public void stoppingATripLeavesARunningSharePublishing() {
        // The code is stored before the service is created, as the service reads it on create.
        preferences().edit().putString("my_location_shared_link", "SvcCode002").commit();
        Robolectric.buildService(MyService.class).create();
        ToggleButton trip = Robolectric.buildActivity(Live_Location_Tracking_GpsLocationTracking.class).setup().get()
                .findViewById(R.id.tracking_toggle);
        // Toggling a trip on and then off in the tracking screen must not stop the sharing
        // service's updates.
        trip.setChecked(true);
        trip.setChecked(false);

        // This position still lands under the share code, so the service is still listening.
        fix(52.52, 13.405);
        assertEquals(52.52, ((Number) ((java.util.Map<?, ?>) valueAt("location/SvcCode002/l")).get("0")).doubleValue(), 1e-9);
    }

    @Test
    public void codeEntryChecksTheCodeAndOpensTheLiveMap() {
        Live_Location_Tracking_CodeInputActivity input =
                Robolectric.buildActivity(Live_Location_Tracking_CodeInputActivity.class).setup().get();
        // An empty code is rejected with a toast before any database lookup.
        input.findViewById(R.id.next).performClick();
        idle();
        assertEquals("We couldn't catch what you typed, Please try again", ShadowToast.getTextOfLatestToast());

        ((EditText) input.findViewById(R.id.code_input)).setText("NoSuchCode");
        input.findViewById(R.id.next).performClick();
        idle();
        // A code with no database entry gets the invalid-or-stopped toast and no navigation.
        assertEquals("Either This code is invalid or The person who Shared you this code stopped sharing updates",
                ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(input));

        // Seeding a value under location/LiveCode01/l makes that code valid. The screen then opens
        // the viewer with the link as intent data.
        FirebaseDatabase.getInstance().getReference("location/LiveCode01/l").setValue(java.util.Arrays.asList(51.5, -0.12));
        ((EditText) input.findViewById(R.id.code_input)).setText("LiveCode01");
        input.findViewById(R.id.next).performClick();
        idle();
        Intent viewer = nextStarted(input);
        assertEquals(Live_Location_Tracking_ViewLiveLocations.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives the code inside the link's query rather than as a separate extra.
        assertEquals("https://share-site.example/track?fkey=LiveCode01", viewer.getDataString());
        assertTrue(input.isFinishing());
    }

    @Test
    public void viewerFollowsTheSharerFromTheSharedLink() {
        // The link is restricted to this package, so resolveActivity checks that this app's own
        // manifest routes it to the viewer.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://share-site.example/track?fkey=ViewCode01"));
        ResolveInfo handler = app.getPackageManager().resolveActivity(link.setPackage(app.getPackageName()), 0);
        assertEquals(Live_Location_Tracking_ViewLiveLocations.class.getName(), handler.activityInfo.name);

        // The value is seeded before the viewer is built, so the first marker comes from this
        // value.
        FirebaseDatabase.getInstance().getReference("location/ViewCode01/l").setValue(java.util.Arrays.asList(40.4168, -3.7038));
        ActivityController<Live_Location_Tracking_ViewLiveLocations> controller =
                Robolectric.buildActivity(Live_Location_Tracking_ViewLiveLocations.class, link).setup();
        GoogleMap map = map(controller.get(), R.id.map);
        assertEquals(new LatLng(40.4168, -3.7038), map.getMarkers().get(0).getPosition());

        // Updating the value must move the single marker. The count staying 1 shows the viewer
        // replaces its marker on each update.
        FirebaseDatabase.getInstance().getReference("location/ViewCode01/l").setValue(java.util.Arrays.asList(40.42, -3.71));
        idle();
        assertEquals(1, map.getMarkers().size());
        assertEquals(new LatLng(40.42, -3.71), map.getMarkers().get(0).getPosition());

        // A closed viewer stops following.
        controller.destroy();
        // After destroy, further writes must not move the marker. The position stays at the last
        // value seen.
        FirebaseDatabase.getInstance().getReference("location/ViewCode01/l").setValue(java.util.Arrays.asList(41.0, -4.0));
        idle();
        assertEquals(new LatLng(40.42, -3.71), map.getMarkers().get(0).getPosition());
    }

    @Test
    public void aLiveViewAttachingLaterGetsOnlyTheLatestFix() {
        // The view state records commands issued while no view is attached and replays them on
        // attach.
        LiveLocationView$$State state = new LiveLocationView$$State();
        Location older = new Location("gps"), latest = new Location("gps");
        // Two location calls are made before any view exists.
        state.locationcallbacks(older);
        state.locationcallbacks(latest);
        final List<Location> delivered = new ArrayList<>();
        // On attach, only the newer location is delivered, so a repeated location command keeps
        // only its latest call.
        state.attachView(new LiveLocationView() {
            @Override
            public void loadedGoogleMap(GoogleMap googleMap) {
            }

            @Override
            public void locationcallbacks(Location location) {
                delivered.add(location);
            }
        });
        assertEquals(Collections.singletonList(latest), delivered);
    }

    @Test
    public void theSharedLocationPresenterGetsAViewState() {
        // The presenter must supply a view state even before any view attaches.
        assertNotNull(new ViewSharedLocationPresenter().getViewState());
    }

    @Test
    public void viewerOfAStoppedShareOpensWithNoMarker() {
        // No value exists under this code, so the viewer opens with an empty map instead of
        // failing.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://share-site.example/track?fkey=GoneCode01"));
        Live_Location_Tracking_ViewLiveLocations viewer =
                Robolectric.buildActivity(Live_Location_Tracking_ViewLiveLocations.class, link).setup().get();
        assertTrue(map(viewer, R.id.map).getMarkers().isEmpty());
    }
}
