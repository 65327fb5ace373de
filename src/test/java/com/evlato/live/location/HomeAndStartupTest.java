/*
 * Robolectric tests drive the app's startup path and home screen: the splash popup leads to
 * consent, and consent leads to home. From home they cover the six feature buttons, the navigation
 * drawer's rows, the exit dialog, the no-ads purchase and the error screen. Each test builds its
 * activities with Robolectric. It then reads each launched intent back from the shadow
 * application, because started activities are recorded rather than run. Where a test needs the
 * next screen, it builds that activity itself from the captured intent. Shared preferences persist
 * within a test, so the no-ads test sees the flag written by its first home screen.
 */
package com.evlato.live.location;

import static com.evlato.live.location.TestSupport.findText;
import static com.evlato.live.location.TestSupport.idle;
import static com.evlato.live.location.TestSupport.nextStarted;
import static com.evlato.live.location.TestSupport.startedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evlato.live.location.activities.AreaCalculator.GpsCalculatorDashboard;
import com.evlato.live.location.activities.CarParking.GpsLiveTrackingParkingDashboard;
import com.evlato.live.location.activities.Errors.Live_Location_Tracking_ErrorActivity;
import com.evlato.live.location.activities.GpsLocationTracking.Live_Location_Tracking_TrackingDashboard;
import com.evlato.live.location.activities.LiveLocationSharing.Live_Location_Tracking_LiveLocationSharing;
import com.evlato.live.location.activities.PrivacyPolicy.ConsentActivity;
import com.evlato.live.location.activities.PrivacyPolicy.Live_Location_Tracking_PrivacyPolicy;
import com.evlato.live.location.activities.SavedLocations.Live_Location_Tracking_SavedLocationsDashboard;
import com.evlato.live.location.activities.Splash.Live_Location_Tracking_SplashActivity;
import com.evlato.live.location.activities.ViewLiveLocations.Live_Location_Tracking_CodeInputActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeAndStartupTest {

    /**
     * Opens the preferences file under the same resource name the app uses, so the tests read
     * exactly what the screens wrote.
     */
    private static SharedPreferences preferences() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getString(R.string.shared_preferences_name), Context.MODE_PRIVATE);
    }

    @Test
    public void splashShowsThePermissionsPopupAfterItsWaitAndConfirmOpensConsent() {
        // setup() runs create, start and resume, so the splash's delayed popup is already posted
        // to the main looper when this returns.
        Live_Location_Tracking_SplashActivity splash =
                Robolectric.buildActivity(Live_Location_Tracking_SplashActivity.class).setup().get();
        // The main looper is advanced by simulated time. At 2000 ms nothing has shown yet, so the
        // popup's delay is longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // A further 600 ms (2600 ms in total) must be enough for the popup to appear. Together
        // with the check above, this pins the delay to between 2000 and 2600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertNotNull(findText(popup.getContentView(), "· Location (Required)"));

        // Confirming must do three things at once: start the consent screen, finish the splash and
        // dismiss the popup, as the next three assertions check.
        findText(popup.getContentView(), "Confirm").performClick();
        assertEquals(ConsentActivity.class.getName(), startedClass(splash));
        assertTrue(splash.isFinishing());
        assertFalse(popup.isShowing());
    }

    @Test
    public void consentNeedsTheTickBeforeOpeningHome() {
        ConsentActivity consent = Robolectric.buildActivity(ConsentActivity.class).setup().get();
        Button agree = consent.findViewById(R.id.consent_button);

        // The first press happens with the box unticked. It must only show the toast: no intent is
        // started and the screen stays open.
        agree.performClick();
        assertEquals("Please check the Consent Check box First in order to use this application", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(consent));
        assertFalse(consent.isFinishing());

        ((CheckBox) consent.findViewById(R.id.consent_check_box)).setChecked(true);
        // This second press comes after the box was ticked above, so now home starts and consent
        // finishes.
        agree.performClick();
        assertEquals(MainActivity.class.getName(), startedClass(consent));
        assertTrue(consent.isFinishing());
    }

    @Test
    public void eachHomeButtonOpensItsScreen() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each pair holds a visible button label and the activity class that label must start. The
        // label doubles as the assertion message, so a failure names the button.
        String[][] buttons = {
                {"Live Location Sharing", Live_Location_Tracking_LiveLocationSharing.class.getName()},
                {"View Live Location", Live_Location_Tracking_CodeInputActivity.class.getName()},
                {"GPS Tracker", Live_Location_Tracking_TrackingDashboard.class.getName()},
                {"GPS Calculator", GpsCalculatorDashboard.class.getName()},
                {"Car Parking", GpsLiveTrackingParkingDashboard.class.getName()},
                {"Saved Locations", Live_Location_Tracking_SavedLocationsDashboard.class.getName()},
        };
        // startedClass consumes one recorded intent per click, so the order of the pairs does not
        // matter. Each click is checked on its own.
        for (String[] button : buttons) {
            findText(home.getWindow().getDecorView(), button[0]).performClick();
            assertEquals(button[0], button[1], startedClass(home));
        }
        // Ads load while the no-ads preference is unset.
        assertEquals(1, ((LinearLayout) home.findViewById(R.id.ad_layout)).getChildCount());
    }

    @Test
    public void drawerOpensFromTheToolbarWithSixRowsThatEachDoTheirJob() {
        // This test walks all six drawer rows in order. The row indices must match the titles
        // array below.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertEquals(home.getString(R.string.app_name), toolbar.getTitle().toString());
        // The drawer button is drawn in the dark toolbar's light colour.
        assertEquals(Color.WHITE, ((DrawerArrowDrawable) toolbar.getNavigationIcon()).getColor());
        // Relies on the drawer being the first child of the content frame. A different layout root
        // would make this cast fail.
        DrawerLayout drawer = (DrawerLayout) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        // The drawer starts closed. Clicking the toolbar's last child, which is the navigation
        // button here, must open it on the left edge.
        assertFalse(drawer.isDrawerOpen(android.view.Gravity.LEFT));
        ((View) toolbar.getChildAt(toolbar.getChildCount() - 1)).performClick();
        assertTrue(drawer.isDrawerOpen(android.view.Gravity.LEFT));

        RecyclerView list = home.findViewById(R.id.list);
        // Titles are read through TestSupport.row, which binds the row at that adapter position.
        // Index i must carry titles[i].
        String[] titles = {"Share", "Rate us", "More apps", "Contact us", "Remove ads", "Privacy policy"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) TestSupport.row(list, i).findViewById(R.id.title)).getText().toString());
        }

        // Share wraps its text intent in a chooser, so the real message is read from the chooser's
        // EXTRA_INTENT.
        TestSupport.row(list, 0).performClick();
        Intent share = nextStarted(home);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("I found this application fantastic"));

        // Rate us opens a store URI built from the package name.
        TestSupport.row(list, 1).performClick();
        assertEquals("market://details?id=com.evlato.live.location", nextStarted(home).getDataString());

        TestSupport.row(list, 2).performClick();
        assertEquals(home.getString(R.string.more_app_link), nextStarted(home).getDataString());

        TestSupport.row(list, 3).performClick();
        // Contact us is also wrapped in a chooser. The first address in EXTRA_EMAIL must be the
        // contact resource.
        Intent mail = nextStarted(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(home.getString(R.string.email_for_contact), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // No store answers here: the purchase starts, never completes, and ads stay on.
        TestSupport.row(list, 4).performClick();
        // Absence of the key, not a false value, shows that nothing was written while the purchase
        // was still pending.
        assertFalse(preferences().contains(home.getString(R.string.no_ads_preferences)));

        // The privacy row starts the policy screen. That screen is then built from the captured
        // intent so its WebView content can be inspected.
        TestSupport.row(list, 5).performClick();
        Intent policy = nextStarted(home);
        assertEquals(Live_Location_Tracking_PrivacyPolicy.class.getName(), policy.getComponent().getClassName());
        Live_Location_Tracking_PrivacyPolicy policyScreen =
                Robolectric.buildActivity(Live_Location_Tracking_PrivacyPolicy.class, policy).setup().get();
        WebView webView = policyScreen.findViewById(R.id.webview);
        // getLastLoadData reports the HTML string given to loadData, so this checks the text the
        // policy page renders.
        assertTrue(shadowOf(webView).getLastLoadData().data.contains("Welcome to our Privacy Policy"));
    }

    @Test
    public void backShowsTheExitDialogWhichClosesOrKeepsTheApp() {
        // Back is pressed twice, first answering no and then yes, on the same activity.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onBackPressed();
        idle();
        // idle() lets the dialog show before its negative button is pressed. The answer no must
        // leave home running.
        TestSupport.press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(home.isFinishing());

        // A second back press must show the dialog again, so a dismissed dialog does not block
        // later exits.
        home.onBackPressed();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Yes must finish the activity.
        TestSupport.pressYes();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aCompletedNoAdsPurchaseTurnsAdsOffOnTheNextScreens() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only a test may stand in for a completed purchase.
        home.onProductPurchased(home.getString(R.string.purchase_id_no_ads), null);
        // Default true: the assertion only passes if the flag was actually stored as false, not
        // merely absent.
        assertFalse(preferences().getBoolean(home.getString(R.string.no_ads_preferences), true));

        // A fresh home screen reads the stored flag at creation and adds no ad view. Before the
        // purchase it held one, as the button test shows.
        MainActivity nextHome = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, ((LinearLayout) nextHome.findViewById(R.id.ad_layout)).getChildCount());
        // The tracking dashboard honours the same flag, so the preference is shared across
        // screens.
        Live_Location_Tracking_TrackingDashboard dashboard =
                Robolectric.buildActivity(Live_Location_Tracking_TrackingDashboard.class).setup().get();
        assertEquals(0, ((LinearLayout) dashboard.findViewById(R.id.ad_layout)).getChildCount());
    }

    @Test
    public void errorScreenRestartClosesTheTask() {
        Live_Location_Tracking_ErrorActivity error =
                Robolectric.buildActivity(Live_Location_Tracking_ErrorActivity.class).setup().get();
        // The Restart button is found by its label in the whole window and must finish the error
        // activity.
        findText(error.getWindow().getDecorView(), "Restart").performClick();
        assertTrue(error.isFinishing());
    }
}
