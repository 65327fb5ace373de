/*
 * Shows a splash screen, then a permissions dialog, and hands off to the consent screen once the
 * user confirms. When the stored ad preference allows ads, it starts loading an AdMob interstitial
 * right away. Two and a half seconds later a posted step shows that interstitial if it has loaded,
 * and the permissions dialog appears when the ad closes; otherwise the dialog appears at once.
 * onPause cancels the pending step and onResume posts it again, so the step only fires while the
 * activity is in the foreground. Confirming the dialog leads to takemetomain.
 */
package com.evlato.live.location.activities.Splash;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ldoublem.loadingviewlib.LVLineWithText;
import com.skydoves.needs.Needs;
import com.skydoves.needs.NeedsItem;
import com.skydoves.needs.OnConfirmListener;
import com.evlato.live.location.R;
import com.evlato.live.location.activities.PrivacyPolicy.ConsentActivity;

import java.util.Timer;

public class Live_Location_Tracking_SplashActivity extends AppCompatActivity {

    /**
     * Created during activity construction on the main thread, so it posts to the main looper and
     * the delayed step runs on the UI thread, where dialogs and ads may be shown.
     */
    Handler handler = new Handler();
    Runnable runnable;
    AdView mFacebookAds;
    AdRequest mAdRequest;
    InterstitialAd mFacebookInterstitial;
    com.google.android.gms.ads.AdView mGoogleAds;
    com.google.android.gms.ads.InterstitialAd mGoogleInterstitial;
    SharedPreferences sharedPreferences;

    SharedPreferences.Editor editor;

    Needs needs;

    RelativeLayout main_layout;

    boolean show_ads;

    LVLineWithText mLVLineWithText;
    int mValueLVLineWithText = 0;
    public Timer mTimerLVLineWithText = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        main_layout = findViewById(R.id.main_layout);

        needs = setupPermissionsDialog(this);

        sharedPreferences = getSharedPreferences(getString(R.string.shared_preferences_name), Context.MODE_PRIVATE);

        // A missing preference reads as true, so ads load unless the stored flag has been set to
        // false.
        show_ads = sharedPreferences.getBoolean(getString(R.string.no_ads_preferences), true);

        if (show_ads) {
            mGoogleInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            mGoogleInterstitial.setAdUnitId(getString(R.string.official_admob_interstitial_id));
            mAdRequest = new AdRequest.Builder().build();
            mGoogleInterstitial.loadAd(mAdRequest);
        }

        // mGoogleInterstitial stays null when ads are off, so the else branch shows the dialog
        // straight away; when it exists but has not finished loading by the time this runs, the
        // dialog also shows without an ad.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (mGoogleInterstitial != null && mGoogleInterstitial.isLoaded()) {
                    mGoogleInterstitial.show();
                    // The close listener is attached after show(); closing the ad is the only way
                    // this branch reaches the permissions dialog.
                    mGoogleInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            showPermissions(needs);
                        }
                    });
                } else showPermissions(needs);
            }
        };

        // Gives the interstitial 2500 ms from its load request before the check in the runnable
        // decides whether to show it.
        handler.postDelayed(runnable, 2500);

    }


    /**
     * Builds the dialog but does not show it; the lifecycle owner ties the dialog to this
     * activity. Confirm is its only exit wired here, and it moves on to the consent screen.
     */
    public Needs setupPermissionsDialog(Context context) {
        Needs mPermissionsDialog = new Needs.Builder(context)
                .setTitle("Permission instructions for using this Android app.")
                .addNeedsItem(new NeedsItem(null, "· Internet", "(Required)", "Access Internet for Loading Google map"))
                .addNeedsItem(new NeedsItem(null, "· Location", "(Required)", "Access this device's location."))
                .setDescription("The above accesses are used to better serve you.")
                .setConfirm("Confirm")
                .setBackgroundAlpha(0.6f)
                .setLifecycleOwner(this)
                .build();

        mPermissionsDialog.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                takemetomain();
            }
        });
        return mPermissionsDialog;
    }

    /**
     * Anchors the dialog to main_layout, which onCreate assigns before the runnable can ever run;
     * a null dialog is ignored.
     */
    public void showPermissions(Needs dialog) {
        if (dialog != null) {
            dialog.show(main_layout);
        }
    }


    /**
     * finish() drops the splash from the back stack, so Back from the consent screen does not
     * return here.
     */
    public void takemetomain() {
        Intent mMainactivitypage = new Intent(Live_Location_Tracking_SplashActivity.this, ConsentActivity.class);
        startActivity(mMainactivitypage);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (handler != null && runnable != null) {
            // The first onResume follows onCreate's post, which is replaced so the step runs once.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 2500);

        }

    }

    @Override
    protected void onPause() {
        // Removing the pending step means a user who leaves during the wait sees no ad or dialog
        // in the background; onResume then restarts the full 2500 ms wait.
        super.onPause();
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer ends its background thread, which is created with the activity in
        // every case.
        mTimerLVLineWithText.cancel();
    }

}
