/*
 * Drives the address-sharing screens and the area and distance drawing screens under Robolectric
 * the way a user would, using the TestSupport helpers. Every test starts with location permission
 * granted and the stubbed geocoder returning no address. A test that needs an address sets it with
 * geocodeTo before the fix or tap that looks it up. The drawing tests take the intent a dashboard
 * row fires and start the drawing screen with it. They then tap pixel offsets from the map's
 * centre, worked out from metres by pixels(), and read the number back from the measurement label.
 */
package com.evlato.live.location;

import static com.evlato.live.location.TestSupport.findText;
import static com.evlato.live.location.TestSupport.fix;
import static com.evlato.live.location.TestSupport.geocodeTo;
import static com.evlato.live.location.TestSupport.grantLocation;
import static com.evlato.live.location.TestSupport.locationListeners;
import static com.evlato.live.location.TestSupport.map;
import static com.evlato.live.location.TestSupport.nextStarted;
import static com.evlato.live.location.TestSupport.press;
import static com.evlato.live.location.TestSupport.pressYes;
import static com.evlato.live.location.TestSupport.row;
import static com.evlato.live.location.TestSupport.tapMap;
import static com.evlato.live.location.TestSupport.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlato.live.location.activities.AreaCalculator.GpsCalculatorDashboard;
import com.evlato.live.location.activities.AreaCalculator.LiveLocationAreaCalculator;
import com.evlato.live.location.activities.DistanceCalculator.Live_Location_Tracking_DistanceCalculator;
import com.evlato.live.location.activities.MapUtils.model.DataModel;
import com.evlato.live.location.activities.MapUtils.model.DrawingOption;
import com.evlato.live.location.activities.MapUtils.ui.MapsActivity;
import com.evlato.live.location.activities.ShareAddressActivity.Live_Location_Tracking_ShareAddressActivity;
import com.evlato.live.location.activities.ShareAddressActivity.Live_Location_Tracking_ShareAddressSendActivity;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/**
 * The Geocoding shadow replaces Geocoder for every test in this class, so each lookup returns
 * whatever geocodeTo last stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.Geocoding.class)
public class ShareAddressAndCalculatorTest {

    @Before
    public void setUp() {
        grantLocation();
        // The stubbed answer lives in a static field and outlives a test, so it is cleared here;
        // otherwise an address set in one test would answer lookups in the next.
        geocodeTo(null);
    }

    /** Pixels that make the given metres on a Web Mercator map at that latitude and zoom. */
    private static float pixels(double metres, double latitude, double zoom) {
        // Metres per pixel at zoom 0 on the equator (156543.03392 for 256-pixel tiles) shrinks by
        // cos(latitude) and halves with each zoom level; metres divided by that gives pixels. At
        // latitude 35.744502 and zoom 16 one pixel is about 2.389 × 0.8116 ≈ 1.939 m, so 50 m
        // comes to about 25.8 px.
        return (float) (metres / (156543.03392 * Math.cos(Math.toRadians(latitude)) / Math.pow(2, zoom)));
    }

    private static Intent drawingIntent(Activity dashboard, int row) {
        // Clicking the row makes the dashboard start an activity, and nextStarted takes that
        // intent off Robolectric's queue, so calling this twice returns the intent of each click
        // in turn.
        row(dashboard.<RecyclerView>findViewById(R.id.recyclerView), row).performClick();
        return nextStarted(dashboard);
    }

    private static double measured(MapsActivity drawing) {
        String text = ((TextView) drawing.findViewById(R.id.measurement)).getText().toString();
        // Keeps only digits and dots, then drops one trailing dot, so a label such as "10000.00
        // m²" or "Area: 100 m." parses to its number; the label must hold a single number for this
        // to work.
        return Double.parseDouble(text.replaceAll("[^0-9.]", "").replaceAll("\\.$", ""));
    }

    private static void tap(MapsActivity drawing, float dx, float dy) {
        View map = drawing.findViewById(R.id.map);
        // Offsets are measured from the centre of the map view, where the camera target is drawn,
        // so symmetric offsets give a shape centred on that target.
        tapMap(drawing, R.id.map, map.getWidth() / 2f + dx, map.getHeight() / 2f + dy);
    }

    @Test
    public void shareAddressSendsTheGeocodedAddressOfTheFix() {
        Live_Location_Tracking_ShareAddressActivity share =
                Robolectric.buildActivity(Live_Location_Tracking_ShareAddressActivity.class).setup().get();
        map(share, R.id.map);
        // Set before the fix so the lookup that the fix triggers returns this address line.
        geocodeTo("10 Downing Street, London");
        fix(51.5034, -0.1276);
        assertEquals("10 Downing Street, London", ((TextView) share.findViewById(R.id.address_to_share)).getText().toString());

        share.findViewById(R.id.confirm_address).performClick();
        assertEquals("Do you want to Share this Address?",
                ((TextView) TestSupport.dialog().findViewById(android.R.id.message)).getText().toString());
        // Declining only gives a toast here; the second confirm below is the one accepted and the
        // one whose started intent is checked.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Address Will not be Shared", ShadowToast.getTextOfLatestToast());

        share.findViewById(R.id.confirm_address).performClick();
        pressYes();
        // The send screen is built from this exact intent, so whatever extras the share screen put
        // on it reach the send screen.
        Intent send = nextStarted(share);
        assertEquals(Live_Location_Tracking_ShareAddressSendActivity.class.getName(), send.getComponent().getClassName());

        Live_Location_Tracking_ShareAddressSendActivity sendScreen =
                Robolectric.buildActivity(Live_Location_Tracking_ShareAddressSendActivity.class, send).setup().get();
        String shown = ((TextView) sendScreen.findViewById(R.id.address)).getText().toString();
        // The shown text doubles as the assertion message so a failure prints it in full.
        assertTrue(shown, shown.startsWith("Address : 10 Downing Street, London\n Application : "));
        assertTrue(shown, shown.endsWith("Sharing Date:" + today()));
        sendScreen.findViewById(R.id.share_button).performClick();
        // The share button starts a chooser; the text sits on the wrapped intent under
        // EXTRA_INTENT, not on the chooser intent itself.
        Intent chooser = nextStarted(sendScreen);
        assertEquals(shown, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aTappedPointWithoutAnAddressIsNotShared() {
        ActivityController<Live_Location_Tracking_ShareAddressActivity> controller =
                Robolectric.buildActivity(Live_Location_Tracking_ShareAddressActivity.class).setup();
        Live_Location_Tracking_ShareAddressActivity share = controller.get();
        map(share, R.id.map);
        // With setUp's empty geocoder answer the tapped point has no address, yet the tap still
        // places exactly one marker.
        tapMap(share, R.id.map, 10, 10);
        assertEquals(1, map(share, R.id.map).getMarkers().size());
        share.findViewById(R.id.confirm_address).performClick();
        pressYes();
        assertEquals("Address Not Available at this Point", ShadowToast.getTextOfLatestToast());
        // Null means no activity was started after the accepted dialog.
        assertNull(nextStarted(share));
        // Leaving the screen ends its fixes.
        controller.destroy();
        assertTrue(locationListeners().isEmpty());
    }

    @Test
    public void calculatorRowsOpenTheDrawingScreenInPolygonAndPolylineMode() {
        GpsCalculatorDashboard dashboard = Robolectric.buildActivity(GpsCalculatorDashboard.class).setup().get();
        // Row 0 opens the drawing screen for an area, row 1 for a distance; both target
        // MapsActivity and differ only in the DrawingOption extra.
        Intent area = drawingIntent(dashboard, 0);
        assertEquals(MapsActivity.class.getName(), area.getComponent().getClassName());
        DrawingOption areaOption = (DrawingOption) area.getSerializableExtra(MapsActivity.DRAWING_OPTION);
        assertEquals(DrawingOption.DrawingType.POLYGON, areaOption.drawingType);
        Intent distance = drawingIntent(dashboard, 1);
        assertEquals(DrawingOption.DrawingType.POLYLINE,
                ((DrawingOption) distance.getSerializableExtra(MapsActivity.DRAWING_OPTION)).drawingType);

        MapsActivity drawing = Robolectric.buildActivity(MapsActivity.class, area).setup().get();
        // Started without a location, the drawing screen opens on this fixed target at zoom 16,
        // the same latitude and zoom pixels() uses in the tests below.
        assertEquals(new LatLng(35.744502, 51.368966), map(drawing, R.id.map).getCameraPosition().target);
        assertEquals(16f, map(drawing, R.id.map).getCameraPosition().zoom, 0);
    }

    @Test
    public void drawingASquareOfAHundredMetresShowsItsAreaAndReturnsThePoints() {
        GpsCalculatorDashboard dashboard = Robolectric.buildActivity(GpsCalculatorDashboard.class).setup().get();
        MapsActivity drawing = Robolectric.buildActivity(MapsActivity.class, drawingIntent(dashboard, 0)).setup().get();
        // About 25.8 px, so the four taps sit on the corners of a square 100 m on a side around
        // the camera target.
        float half = pixels(50, 35.744502, 16);
        assertEquals(0, measured(drawing), 0);
        tap(drawing, -half, -half);
        tap(drawing, half, -half);
        // Two points enclose no area, so the label stays at zero until the third corner.
        assertEquals(0, measured(drawing), 0);
        tap(drawing, half, half);
        tap(drawing, -half, half);
        // 100 m × 100 m gives 10,000 m²; the 150 m² tolerance absorbs the gap between the flat
        // pixel maths and the area the screen computes.
        assertEquals(10_000, measured(drawing), 150);
        assertEquals(4, map(drawing, R.id.map).getPolygons().get(0).getPoints().size());

        drawing.findViewById(R.id.btn_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(drawing).getResultCode());
        // The result intent carries the polygon's corners as a DataModel under the key "points".
        DataModel result = shadowOf(drawing).getResultIntent().getParcelableExtra("points");
        assertEquals(4, result.getPoints().length);
        assertTrue(drawing.isFinishing());
    }

    @Test
    public void drawingALineShowsItsLength() {
        GpsCalculatorDashboard dashboard = Robolectric.buildActivity(GpsCalculatorDashboard.class).setup().get();
        MapsActivity drawing = Robolectric.buildActivity(MapsActivity.class, drawingIntent(dashboard, 1)).setup().get();
        // Half of about 51.6 px, so the two taps lie 100 m apart on a horizontal line through the
        // centre.
        float half = pixels(100, 35.744502, 16) / 2;
        tap(drawing, -half, 0);
        // A single point has no length yet.
        assertEquals(0, measured(drawing), 0);
        tap(drawing, half, 0);
        assertEquals(100, measured(drawing), 1.5);
        assertEquals(2, map(drawing, R.id.map).getPolylines().get(0).getPoints().size());
    }

    @Test
    public void areaAndDistanceCalculatorScreensOpen() {
        assertNotNull(findText(Robolectric.buildActivity(LiveLocationAreaCalculator.class).setup().get()
                .getWindow().getDecorView(), "Area Calculator"));
        // findText returns null when no view on the screen shows exactly this title.
        assertNotNull(findText(Robolectric.buildActivity(Live_Location_Tracking_DistanceCalculator.class).setup().get()
                .getWindow().getDecorView(), "Distance Calculator"));
    }
}
