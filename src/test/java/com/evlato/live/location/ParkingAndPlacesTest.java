/*
 * Robolectric tests cover car parking and saved places, two flows built on the same pattern. A
 * dashboard leads to an add screen, and that screen marks a position on a map from location
 * updates or a tap and stores it in Room with its address. A list shows each stored row, and a map
 * screen views or deletes it. The tests open the app's Room database under its resource name so
 * they can check what the screens wrote. A geocoding shadow, reset to no address before each test,
 * controls the address text. Deletion is checked by stored content, so the tests show rows are
 * removed by their database id rather than their list position.
 */
package com.evlato.live.location;

import static com.evlato.live.location.TestSupport.fix;
import static com.evlato.live.location.TestSupport.geocodeTo;
import static com.evlato.live.location.TestSupport.grantLocation;
import static com.evlato.live.location.TestSupport.locationListeners;
import static com.evlato.live.location.TestSupport.map;
import static com.evlato.live.location.TestSupport.nextStarted;
import static com.evlato.live.location.TestSupport.press;
import static com.evlato.live.location.TestSupport.pressYes;
import static com.evlato.live.location.TestSupport.row;
import static com.evlato.live.location.TestSupport.startedClass;
import static com.evlato.live.location.TestSupport.tapMap;
import static com.evlato.live.location.TestSupport.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.evlato.live.location.activities.CarParking.GpsLiveTrackingParkingDashboard;
import com.evlato.live.location.activities.CarParking.LiveLocationTrackingCarParking;
import com.evlato.live.location.activities.CarParking.LiveLocationTracking_ViewSavedParkings;
import com.evlato.live.location.activities.MapActivities.MapActivity;
import com.evlato.live.location.activities.SavedLocations.Live_Location_Tracking_SaveLocationsActivity;
import com.evlato.live.location.activities.SavedLocations.Live_Location_Tracking_SavedLocationsDashboard;
import com.evlato.live.location.activities.SavedLocations.Live_Location_Tracking_ViewSavedLocations;
import com.evlato.live.location.database.AppDatabase;
import com.evlato.live.location.models.Parkings;
import com.evlato.live.location.models.SavedLocationsModel;
import com.evlato.live.location.presenter.ParkingDashboardPresenter;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.Geocoding.class)
public class ParkingAndPlacesTest {

    /**
     * A connection to the same database file the app uses, opened before each test and closed
     * after it.
     */
    private AppDatabase db;

    @Before
    public void setUp() {
        // Location permission is granted so the add screens can register for updates.
        grantLocation();
        // Null makes the geocoder return no address until a test sets one. Screens then fall back
        // to their no-address text.
        geocodeTo(null);
        // Main-thread queries are allowed because the test reads and writes directly on the test
        // thread, which Room would otherwise reject.
        db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class,
                RuntimeEnvironment.getApplication().getString(R.string.database_name)).allowMainThreadQueries().build();
    }

    @After
    public void tearDown() {
        db.close();
    }

    /**
     * Reads the text of a TextView inside a bound list row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void parkingDashboardRowsOpenTheParkingScreens() {
        // Row 0 opens the add screen and row 1 the saved list. The buy button starts no activity.
        GpsLiveTrackingParkingDashboard dashboard =
                Robolectric.buildActivity(GpsLiveTrackingParkingDashboard.class).setup().get();
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);
        assertEquals("Add Parking", text(row(list, 0), R.id.text));
        assertEquals("View Saved Parkings", text(row(list, 1), R.id.text));
        row(list, 0).performClick();
        assertEquals(LiveLocationTrackingCarParking.class.getName(), startedClass(dashboard));
        row(list, 1).performClick();
        assertEquals(LiveLocationTracking_ViewSavedParkings.class.getName(), startedClass(dashboard));
        dashboard.findViewById(R.id.buy_now).performClick();
        assertNull(nextStarted(dashboard));
    }

    @Test
    public void aRecreatedParkingDashboardDoesNotReopenTheLastScreen() {
        // The presenter outlives its screen, as when the screen is recreated on rotation.
        ParkingDashboardPresenter presenter = new ParkingDashboardPresenter();
        GpsLiveTrackingParkingDashboard dashboard =
                Robolectric.buildActivity(GpsLiveTrackingParkingDashboard.class).setup().get();
        // The presenter is attached by hand so it outlives the first dashboard, as a retained
        // presenter would across recreation.
        presenter.attachView(dashboard);
        row((RecyclerView) dashboard.findViewById(R.id.recyclerView), 1).performClick();
        assertEquals(LiveLocationTracking_ViewSavedParkings.class.getName(), startedClass(dashboard));
        // Detaching keeps the presenter's state while no screen is attached.
        presenter.detachView(dashboard);

        GpsLiveTrackingParkingDashboard recreated =
                Robolectric.buildActivity(GpsLiveTrackingParkingDashboard.class).setup().get();
        // Reattaching to a new screen must not replay the earlier navigation command, so no
        // activity starts.
        presenter.attachView(recreated);
        assertNull(nextStarted(recreated));
    }

    @Test
    public void parkingScreenSavesTheFixOrTappedPointWithItsAddress() {
        // The controller is kept so the screen can be destroyed at the end and its listener
        // removal checked.
        ActivityController<LiveLocationTrackingCarParking> controller =
                Robolectric.buildActivity(LiveLocationTrackingCarParking.class).setup();
        LiveLocationTrackingCarParking parking = controller.get();
        GoogleMap map = map(parking, R.id.map);
        // raw/google_map_day_mode parses as a map style.
        assertNotNull(map.getMapStyle());
        geocodeTo("5 Rue de la Paix, Paris");
        // A location update places the marker and triggers the geocoder, which returns the address
        // set just above.
        fix(48.8686, 2.3318);
        assertEquals(new LatLng(48.8686, 2.3318), map.getMarkers().get(0).getPosition());
        assertEquals("5 Rue de la Paix, Paris", ((TextView) parking.findViewById(R.id.parking_address)).getText().toString());

        // A tap right of the map's centre (the camera's target, which follows the fix) picks a
        // point east of the fix.
        View mapView = parking.findViewById(R.id.map);
        // A tap 40 px right of the map's centre, at the same height, gives a point with the same
        // latitude, within 1e-6, and a larger longitude.
        tapMap(parking, R.id.map, mapView.getWidth() / 2f + 40, mapView.getHeight() / 2f);
        assertEquals(1, map.getMarkers().size());
        LatLng tapped = map.getMarkers().get(0).getPosition();
        assertEquals(48.8686, tapped.latitude, 1e-6);
        assertTrue(tapped.longitude > 2.3318);

        parking.findViewById(R.id.confirm_parking).performClick();
        // Answering no leaves the database empty and shows a toast.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Parking will not be Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(db.parkingDao().getAllParkings().isEmpty());

        // Answering yes stores the tapped point, not the earlier position, with the geocoded
        // address and today's date.
        parking.findViewById(R.id.confirm_parking).performClick();
        pressYes();
        List<Parkings> saved = db.parkingDao().getAllParkings();
        assertEquals(1, saved.size());
        assertEquals("5 Rue de la Paix, Paris", saved.get(0).getAddress());
        assertEquals(today(), saved.get(0).getDate());
        // The stored longitude matches the tapped marker's longitude, so the tap replaced the
        // position before saving.
        assertEquals(tapped.longitude, saved.get(0).getLongitude(), 1e-9);
        assertEquals(LiveLocationTracking_ViewSavedParkings.class.getName(), startedClass(parking));
        // Destroying the screen must unregister its location listener.
        controller.destroy();
        assertTrue(locationListeners().isEmpty());
    }

    @Test
    public void aParkingWithoutAnAddressIsSavedAsNotAvailable() {
        // With the geocoder returning nothing, the saved row's address falls back to the "Not
        // Available" text.
        LiveLocationTrackingCarParking parking =
                Robolectric.buildActivity(LiveLocationTrackingCarParking.class).setup().get();
        map(parking, R.id.map);
        fix(10.0, 20.0);
        parking.findViewById(R.id.confirm_parking).performClick();
        pressYes();
        assertEquals("Not Available", db.parkingDao().getAllParkings().get(0).getAddress());
    }

    @Test
    public void savedParkingsListViewsAndDeletesByDatabaseId() {
        // Both rows store the same title text. The list shows titles by row position, so the first
        // row displays "Parking no 0".
        db.parkingDao().insertParking(new Parkings("First street", "Parking No 1", 1.5, 2.5, "1-1-2026"));
        db.parkingDao().insertParking(new Parkings("Second street", "Parking No 1", 3.5, 4.5, "2-1-2026"));
        LiveLocationTracking_ViewSavedParkings list =
                Robolectric.buildActivity(LiveLocationTracking_ViewSavedParkings.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals("Parking no 0", text(row(rows, 0), R.id.parking_title));
        assertEquals("1-1-2026", text(row(rows, 0), R.id.parking_date));
        assertEquals("Second street", text(row(rows, 1), R.id.parking_description));

        // Deleting row 1 removes the second-inserted parking. Only "First street" remains, and the
        // adapter count drops to 1.
        row(rows, 1).findViewById(R.id.parking_delete).performClick();
        List<Parkings> left = db.parkingDao().getAllParkings();
        assertEquals(1, left.size());
        assertEquals("First street", left.get(0).getAddress());
        // The adapter is updated in place as well as the database, so the list shrinks without
        // rebuilding the screen.
        assertEquals(1, rows.getAdapter().getItemCount());
        // The redrawn ad row holds one ad, not one more for each redraw.
        assertEquals(1, ((ViewGroup) row(rows, 0).findViewById(R.id.banner_container)).getChildCount());

        // View opens MapActivity with that row's coordinates. The map screen is built from the
        // captured intent to check its marker.
        row(rows, 0).findViewById(R.id.parking_view).performClick();
        Intent view = nextStarted(list);
        assertEquals(MapActivity.class.getName(), view.getComponent().getClassName());
        MapActivity mapScreen = Robolectric.buildActivity(MapActivity.class, view).setup().get();
        assertEquals("Locate Parking", ((TextView) mapScreen.findViewById(R.id.top_title)).getText().toString());
        assertEquals(new LatLng(1.5, 2.5), map(mapScreen, R.id.map).getMarkers().get(0).getPosition());
        // The map screen's delete button removes the same row from the database and returns to the
        // saved list.
        TextView delete = mapScreen.findViewById(R.id.view_parking_delete);
        assertEquals("Delete Parking", delete.getText().toString());
        delete.performClick();
        assertTrue(db.parkingDao().getAllParkings().isEmpty());
        assertEquals(LiveLocationTracking_ViewSavedParkings.class.getName(), startedClass(mapScreen));

        // A fresh list over an empty table shows the no-item view and hides the recycler.
        LiveLocationTracking_ViewSavedParkings empty =
                Robolectric.buildActivity(LiveLocationTracking_ViewSavedParkings.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_item).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void savedLocationsDashboardOpensScreensAndAnswersTheRating() {
        // Row 0 opens the add screen and row 1 the saved list.
        Live_Location_Tracking_SavedLocationsDashboard dashboard =
                Robolectric.buildActivity(Live_Location_Tracking_SavedLocationsDashboard.class).setup().get();
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);
        assertEquals("Add Location", text(row(list, 0), R.id.text));
        row(list, 0).performClick();
        assertEquals(Live_Location_Tracking_SaveLocationsActivity.class.getName(), startedClass(dashboard));
        row(list, 1).performClick();
        assertEquals(Live_Location_Tracking_ViewSavedLocations.class.getName(), startedClass(dashboard));

        MaterialRatingBar rating = dashboard.findViewById(R.id.rating_bar);
        // A rating of 3 only shows a thank-you toast and starts nothing.
        rating.setRating(3);
        assertEquals("Thanks for your Feedback. We'll try to improve our Application in future updates", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(dashboard));
        // A rating of 4 opens the store page for this package instead.
        rating.setRating(4);
        assertEquals("market://details?id=com.evlato.live.location", nextStarted(dashboard).getDataString());
    }

    @Test
    public void saveScreenStoresTheFixWithItsAddress() {
        // The controller is kept so the screen can be destroyed at the end.
        ActivityController<Live_Location_Tracking_SaveLocationsActivity> controller =
                Robolectric.buildActivity(Live_Location_Tracking_SaveLocationsActivity.class).setup();
        Live_Location_Tracking_SaveLocationsActivity save = controller.get();
        GoogleMap map = map(save, R.id.map);
        // The address is set before the location update, so the lookup for that position returns
        // it.
        geocodeTo("Plaza Mayor, Madrid");
        fix(40.4154, -3.7074);
        assertEquals(new LatLng(40.4154, -3.7074), map.getMarkers().get(0).getPosition());
        assertEquals("Plaza Mayor, Madrid", ((TextView) save.findViewById(R.id.saved_location_address)).getText().toString());

        // A tap moves the marker to the tapped point.
        View mapView = save.findViewById(R.id.map);
        // The same 40 px tap right of centre moves the single marker east at the same latitude.
        tapMap(save, R.id.map, mapView.getWidth() / 2f + 40, mapView.getHeight() / 2f);
        LatLng tapped = map.getMarkers().get(0).getPosition();
        assertEquals(40.4154, tapped.latitude, 1e-6);
        assertTrue(tapped.longitude > -3.7074);

        // Saving stores the tapped point with the address and then opens the saved-locations list.
        save.findViewById(R.id.save_location).performClick();
        pressYes();
        List<SavedLocationsModel> saved = db.savedLocationsModelDao().getAllSavedLocations();
        assertEquals(1, saved.size());
        assertEquals("Plaza Mayor, Madrid", saved.get(0).getAddress());
        assertEquals(tapped.longitude, saved.get(0).getLongitude(), 1e-9);
        assertEquals(Live_Location_Tracking_ViewSavedLocations.class.getName(), startedClass(save));
        controller.destroy();
        assertTrue(locationListeners().isEmpty());
    }

    @Test
    public void savedLocationsListViewsAndDeletesByDatabaseId() {
        // As with parkings, both rows share a stored title. The second row displays "Location no
        // 1" from its position.
        db.savedLocationsModelDao().insertSavedLocations(new SavedLocationsModel("Home", "Location No 1", 5.5, 6.5, "3-3-2026"));
        db.savedLocationsModelDao().insertSavedLocations(new SavedLocationsModel("Work", "Location No 1", 7.5, 8.5, "4-3-2026"));
        Live_Location_Tracking_ViewSavedLocations list =
                Robolectric.buildActivity(Live_Location_Tracking_ViewSavedLocations.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.saved_location_recycler_view);
        assertEquals("Location no 1", text(row(rows, 1), R.id.location_title));
        assertEquals("Work", text(row(rows, 1), R.id.location_description));

        // Deleting row 0 leaves "Work". The rebound ad row still holds exactly one banner view.
        row(rows, 0).findViewById(R.id.location_delete).performClick();
        List<SavedLocationsModel> left = db.savedLocationsModelDao().getAllSavedLocations();
        assertEquals(1, left.size());
        assertEquals("Work", left.get(0).getAddress());
        assertEquals(1, ((ViewGroup) row(rows, 0).findViewById(R.id.banner_container)).getChildCount());

        // The location is viewed on MapActivity, which changes its title and delete label for
        // saved locations.
        row(rows, 0).findViewById(R.id.location_view).performClick();
        Intent view = nextStarted(list);
        MapActivity mapScreen = Robolectric.buildActivity(MapActivity.class, view).setup().get();
        assertEquals("View Location", ((TextView) mapScreen.findViewById(R.id.top_title)).getText().toString());
        assertEquals("Delete Location", ((TextView) mapScreen.findViewById(R.id.view_parking_delete)).getText().toString());
        // The delete button removes the remaining row and returns to the saved-locations list.
        mapScreen.findViewById(R.id.view_parking_delete).performClick();
        assertTrue(db.savedLocationsModelDao().getAllSavedLocations().isEmpty());
        assertEquals(Live_Location_Tracking_ViewSavedLocations.class.getName(), startedClass(mapScreen));

        // A fresh list over the now empty table shows the no-item view.
        Live_Location_Tracking_ViewSavedLocations empty =
                Robolectric.buildActivity(Live_Location_Tracking_ViewSavedLocations.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_item).getVisibility());
    }
}
