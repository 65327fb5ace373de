/*
 * Home screen of the app. onCreate installs a crash handler, starts Firebase and billing, loads
 * ads while the no-ads preference is true, and builds a sliding side menu. The rest of the
 * activity reacts to input. Each feature button logs an analytics event and opens its screen. Menu
 * picks reach onItemSelected, which shares, rates, contacts, buys or shows the policy. A completed
 * purchase writes the no-ads preference as false, which stops ad loading from the next onCreate.
 * onActivityResult lets the billing processor see each result first, then turns returned map
 * points into an area.
 */
package com.evlato.live.location;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.arellomobile.mvp.MvpAppCompatActivity;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.firebase.geofire.GeoFire;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.maps.android.SphericalUtil;
import com.evlato.live.location.Application.Ads;
import com.evlato.live.location.DrawerUtils.SimpleItem;
import com.evlato.live.location.ExitDialog.exit_dialog;
import com.evlato.live.location.activities.AreaCalculator.GpsCalculatorDashboard;
import com.evlato.live.location.activities.CarParking.GpsLiveTrackingParkingDashboard;
import com.evlato.live.location.activities.GpsLocationTracking.Live_Location_Tracking_TrackingDashboard;
import com.evlato.live.location.activities.LiveLocationSharing.Live_Location_Tracking_LiveLocationSharing;
import com.evlato.live.location.activities.MapUtils.model.DataModel;
import com.evlato.live.location.activities.PrivacyPolicy.Live_Location_Tracking_PrivacyPolicy;
import com.evlato.live.location.activities.SavedLocations.Live_Location_Tracking_SavedLocationsDashboard;
import com.evlato.live.location.activities.SavedLocations.Live_Location_Tracking_ViewSavedLocations;
import com.evlato.live.location.activities.ViewLiveLocations.Live_Location_Tracking_CodeInputActivity;
import com.evlato.live.location.adapters.DrawerAdapter;
import com.evlato.live.location.adapters.RecyclerViewAdapter;
import com.evlato.live.location.models.IconModel;
import com.evlato.live.location.presenter.DashboardPresenter;
import com.evlato.live.location.views.DashboardHome;
import com.yarolegovich.slidingrootnav.SlideGravity;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;
import com.yarolegovich.slidingrootnav.sample.menu.DrawerItem;

import java.util.Arrays;
import java.util.List;

import my.location.gps.navigation.gps_firebase_instance;

public class MainActivity extends MvpAppCompatActivity implements DashboardHome, DrawerAdapter.OnItemSelectedListener, BillingProcessor.IBillingHandler {
    /**
     * Only a RESULT_OK result with this request code is read for a "points" parcelable in
     * onActivityResult.
     */
    private static final int REQUEST_CODE = 101;

    private FirebaseAnalytics mFirebaseAnalytics;
    private ImageView imageads;
    /**
     * Holds the no-ads flag and the shared link; editor is the writer that onProductPurchased
     * uses.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Created only while the no-ads flag is true, otherwise it stays null.
     */
    Ads ads;

    /**
     * Drawer positions: createItemFor uses them as indexes into the title and icon arrays, and
     * onItemSelected switches on them, so they must follow the order of those resource arrays.
     */
    private static final int SHARE_APPLICATION = 0, RATE_US = 1, MORE_APPLICATION = 2, CONTACT_US = 3, REMOVE_ADDS = 4, PRIVACY_POLICY = 5;

    private String[] screenTitles;
    private Drawable[] screenIcons;
    /**
     * Created in onCreate and released in onDestroy; this activity receives its callbacks.
     */
    BillingProcessor bp;
    /**
     * Filled in by MainActivity$$PresentersBinder, not assigned in this class.
     */
    @InjectPresenter
    DashboardPresenter dashboardPresenter;
    /**
     * Null when ads are disabled, which is why open_live_location_sharing checks it before use.
     */
    InterstitialAd mGoogleInterstitial;
    String key = null;
    GeoFire geoFire;
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Log any uncaught exception, then terminate the process
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log.e("Uncaught Exception", "in thread " + t.getName(), e);
                System.exit(2);
            }
        });
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        // Firebase is initialised before the topic subscription and the analytics instance that
        // rely on it.
        FirebaseApp.initializeApp(this);
        gps_firebase_instance.Companion.subscribeToTopic();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        initExitDialog();

        initBillingProcessor();

        sharedPreferences = getSharedPreferences(getString(R.string.shared_preferences_name), MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // The default of true means ads show until a purchase stores false under this key.
        if (sharedPreferences.getBoolean(getString(R.string.no_ads_preferences), true)) {
            ads = new Ads();
            mGoogleInterstitial=ads.loadAdmobInterstitial(this);
            LinearLayout layout = findViewById(R.id.ad_layout);
            ads.loadMediumRectangle(this, layout);
        }
        // Null when no link has been stored.
        key = sharedPreferences.getString(getString(R.string.shared_link), null);
        new SlidingRootNavBuilder(this)
                .withMenuLayout(R.layout.menu_left_drawer)
                .withGravity(SlideGravity.LEFT)
                .withToolbarMenuToggle(toolbar)
                .inject();
        // Icons and titles must be loaded before createItemFor reads them by index below; moving
        // these lines after the adapter would throw a NullPointerException.
        screenIcons = loadScreenIcons();
        screenTitles = loadScreenTitles();

        // List order sets each item's adapter position, so the item at index 4 is the one
        // onItemSelected treats as REMOVE_ADDS.
        drawerAdapter = new DrawerAdapter(Arrays.asList(
                createItemFor(SHARE_APPLICATION),
                createItemFor(RATE_US),
                createItemFor(MORE_APPLICATION),
                createItemFor(CONTACT_US),
                createItemFor(REMOVE_ADDS),
                createItemFor(PRIVACY_POLICY)
        ));
        drawerAdapter.setListener(this);

        RecyclerView list = findViewById(R.id.list);
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(drawerAdapter);
    }

    private void initBillingProcessor() {
        // Passing this as the handler routes onBillingInitialized, onProductPurchased and
        // onBillingError back to this activity.
        bp = new BillingProcessor(this, getString(R.string.billing_licence_key), this);
        bp.initialize();
    }


    private void initExitDialog() {
        // onBackPressed replaces this with a fresh exit_dialog on every back press.
        exitDialog = new DialogFragment();
    }


    /**
     * A position at or past the length of either resource array throws
     * ArrayIndexOutOfBoundsException. Unselected items use the secondary and primary text colours;
     * selected items use the accent colour for both icon and text.
     */
    private DrawerItem createItemFor(int position) {
        return new SimpleItem(screenIcons[position], screenTitles[position])
                .withIconTint(color(R.color.textColorSecondary))
                .withTextTint(color(R.color.textColorPrimary))
                .withSelectedIconTint(color(R.color.colorAccent))
                .withSelectedTextTint(color(R.color.colorAccent));
    }


    private String[] loadScreenTitles() {
        return getResources().getStringArray(R.array.ld_activityScreenTitles);
    }

    private Drawable[] loadScreenIcons() {
        // The TypedArray is recycled after the loop, so no resource id may be read from it after
        // that point.
        TypedArray ta = getResources().obtainTypedArray(R.array.ld_activityScreenIcons);
        Drawable[] icons = new Drawable[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            int id = ta.getResourceId(i, 0);
            // getResourceId returns the default 0 for an entry that is not a resource, and that
            // slot of the array is left null.
            if (id != 0) {
                icons[i] = ContextCompat.getDrawable(this, id);
            }
        }
        ta.recycle();
        return icons;
    }

    @ColorInt
    private int color(@ColorRes int res) {
        // Turns a colour resource id into a packed ARGB int, resolved against this activity's
        // theme.
        return ContextCompat.getColor(this, res);
    }

    /**
     * Logs SELECT_CONTENT with item id "1", then opens live location sharing, showing an
     * interstitial first when one is ready.
     */
    public void open_live_location_sharing(View view) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "1");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Live Location Sharing");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

        // When an ad is shown, navigation waits for onAdClosed, so the sharing screen opens only
        // after the user dismisses the ad. Otherwise it opens at once.
        if (mGoogleInterstitial!=null && mGoogleInterstitial.isLoaded()){
            mGoogleInterstitial.show();
            mGoogleInterstitial.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    startActivity(new Intent(MainActivity.this, Live_Location_Tracking_LiveLocationSharing.class));
                }
            });
        }else {
            startActivity(new Intent(this, Live_Location_Tracking_LiveLocationSharing.class));
        }
    }

    /**
     * Same logging pattern with item id "2"; opens the share-code input screen with no ad.
     */
    public void open_view_shared_location(View view) {

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "2");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "View Live Location");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

        startActivity(new Intent(this, Live_Location_Tracking_CodeInputActivity.class));
    }

    /**
     * Item id "3"; opens the tracking dashboard.
     */
    public void open_gps_tracker(View view) {

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Tracking Dashboard");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

        startActivity(new Intent(this, Live_Location_Tracking_TrackingDashboard.class));
    }

    /**
     * Item id "4"; opens the distance and area calculator dashboard.
     */
    public void open_gps_calculator(View view) {

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "4");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Distance Calculator");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

        startActivity(new Intent(this, GpsCalculatorDashboard.class));
    }

    /**
     * Takes a View so the Saved Locations button can bind it; opens the saved-locations dashboard.
     */
    public void open_saved_locations(View view) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "6");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Saved Location");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

        startActivity(new Intent(this, Live_Location_Tracking_SavedLocationsDashboard.class));
    }
    /**
     * Item id "7"; opens the car parking dashboard.
     */
    public void open_car_parking(View view) {

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "7");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Parking Dashboard");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

        startActivity(new Intent(this, GpsLiveTrackingParkingDashboard.class));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor gets the result first; super is called only when billing does not
        // claim it. The switch below runs in both cases.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE:
                        DataModel dataModel;
                        if (data != null) {
                            if (data.getExtras() != null) {
                                dataModel = data.getExtras().getParcelable("points");
                                List<LatLng> listmarker = Arrays.asList(dataModel.getPoints());
                                // For example, four points at the corners of a square about 100 m
                                // on each side give roughly 10000, since the area is in square
                                // metres.
                                double area = getArea(listmarker);
                                Log.e("Computed Area", String.valueOf(area));
                            }
                        }
                        break;

                }
        }
    }
    DialogFragment exitDialog;

    @Override
    public void onBackPressed() {

        // Removing any existing "dialog" fragment keeps two exit dialogs from stacking.
        // addToBackStack makes the next back press pop the dialog.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        exitDialog = new exit_dialog();
        exitDialog.show(ft, "dialog");


    }

    /**
     * Builds and shows a two-button alert; the caller supplies both button labels, their listeners
     * and the message.
     */
    public void ShowAlertDialog(DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener, String positiveText, String negativeText, String errorMessage) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .setMessage(errorMessage)
                .create()
                .show();
    }

    /**
     * SphericalUtil treats the list as a closed polygon on the Earth's surface, so the last point
     * joins back to the first.
     */
    public static double getArea(List<LatLng> listLocations) {
        return SphericalUtil.computeArea(listLocations);
    }

    /**
     * The DashboardHome callbacks from here down to startintents have empty bodies in this
     * activity.
     */
    @Override
    public void attachAdapter(RecyclerViewAdapter adapter) {

    }

    @Override
    public void attachSingleDataFile(int data) {

    }


    @Override
    public void attachData(List<IconModel> data) {

    }

    @Override
    public void onItemClickListener(BaseQuickAdapter.OnItemClickListener OnItemClick, int position) {

    }

    @Override
    public void onItemLongClickListener(BaseQuickAdapter.OnItemLongClickListener OnItemLongClick) {

    }

    @Override
    public void startintents(int position) {

    }

    /**
     * Bound from a view but has an empty body.
     */
    public void load_drawer(View view) {

    }


    DrawerAdapter drawerAdapter;

    /**
     * position comes from DrawerAdapter and equals one of the constants, given the list order
     * built in onCreate.
     */
    @Override
    public void onItemSelected(int position) {

        switch (position) {
            case SHARE_APPLICATION:
                shareApp("My Location", "I found this application fantastic for live location tracking   \n Application : https://play.google.com/store/apps/details?id=com.location.finder.my.location.current.gps.tracker.live.share.location\n\n");
                break;
            case RATE_US:
                rate_us();
                break;
            case MORE_APPLICATION:
                more_apps();
                break;
            case CONTACT_US:
                startGmail();
                break;
            case REMOVE_ADDS:
                // The purchase result arrives later through onProductPurchased or onBillingError.
                // Any exception thrown while starting it is printed and ignored.
                try {
                    bp.purchase(this, getString(R.string.purchase_id_no_ads));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case PRIVACY_POLICY:
                startActivity(new Intent(MainActivity.this, Live_Location_Tracking_PrivacyPolicy.class));
                break;
        }

    }


    public void rate_us() {
        try {
            // The market scheme asks a store app to open this package's page. If no app handles
            // it, the exception is printed and nothing else happens.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName())));

        } catch (android.content.ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void more_apps() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_app_link))));
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void startGmail() {
        // A plain-text send intent prefilled with the contact address, subject and body, shown
        // through a chooser.
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                new String[]{getString(R.string.email_for_contact)});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                "Share you Thoughts | My Location");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                "Write your query here.");
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this,
                    "There are no email clients installed.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Wraps the subject and text in a send intent shown through a chooser; any exception is
     * printed and ignored.
     */
    public void shareApp(String subject, String value) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            shareIntent.putExtra(Intent.EXTRA_TEXT, value);
            startActivity(Intent.createChooser(shareIntent, "Pick one"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onProductPurchased(@NonNull String productId, TransactionDetails details) {

        // apply writes in the background. Ads already loaded in this session stay visible, because
        // the flag is read only in onCreate.
        editor.putBoolean(getString(R.string.no_ads_preferences), false).apply();
        Toast.makeText(this, "Purchased. Congragulations", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checks for null because bp is set only after onCreate has reached initBillingProcessor.
        if (bp != null) {
            bp.release();
        }
    }

    /**
     * Opens the saved-location list directly, with no analytics event and no ad.
     */
    public void openSavedlocations(View view) {
        startActivity(new Intent(this, Live_Location_Tracking_ViewSavedLocations.class));
    }
}
