/*
 * Lets the user pick a location-sharing duration from six preset buttons and then opens the live
 * location screen with it. Each load method sets mMinutes and calls RefreshButtons to highlight
 * the chosen button, and the Next listener checks mMinutes against three ranges. Durations above
 * 60 minutes depend on a premium flag that onCreate reads from shared preferences. When the flag
 * is not set, a dialog offers the purchase through the billing processor. The result comes back
 * through onActivityResult and onProductPurchased, which stores the flag.
 */
package com.evlato.live.location.activities.LiveLocationActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.evlato.live.location.Application.Ads;
import com.evlato.live.location.R;

public class Live_Location_Tracking_SelectTimeActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {


    Button next;
    /**
     * Selected duration in minutes. It starts at 15 so Next has a value even if no button is
     * tapped, and each load method overwrites it.
     */
    float mMinutes = 15;
    /**
     * Billing client for the premium duration purchase. This activity passes itself as the
     * IBillingHandler, so purchase results arrive in the callbacks below.
     */
    BillingProcessor bp;
    /**
     * Editor from sharedPreferences, kept so onProductPurchased can write the premium flag.
     */
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    /**
     * Premium flag copied from preferences once in onCreate. Next reads only this copy, so a
     * purchase made while this screen is open does not change it until the activity is created
     * again.
     */
    boolean isPremium;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_time);
        RenderUI();

        // The Purchase Now button in the dialog uses this instance.
        bp = new BillingProcessor(this, getString(R.string.billing_licence_key), this);

        sharedPreferences = getSharedPreferences(
                getString(R.string.shared_preferences_name),
                Context.MODE_PRIVATE);

        editor = sharedPreferences.edit();

        // A missing key counts as not premium (default false).
        isPremium = sharedPreferences.getBoolean(getString(R.string.duration_purchase), false);

        // Ads load when this flag is true, including when the key has never been written (default
        // true).
        if(sharedPreferences.getBoolean(getString(R.string.no_ads_preferences), true)){
            Ads ads = new Ads();
            ads.loadMediumRectangle(this, findViewById(R.id.ad_layout));
        }

        next = findViewById(R.id.next);


        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Durations up to 60 minutes need no purchase. For example, 45 passes here and is
                // sent as a float extra named duration.
                if(mMinutes>= 0 && mMinutes <= 60) {
                    Intent intent = new Intent(Live_Location_Tracking_SelectTimeActivity.this, Live_Location_Tracking_LiveLocationActivity.class);
                    intent.putExtra("duration", mMinutes);
                    startActivity(intent);
                    // Closes this screen once the live location screen has been started.
                    finish();
                }else if(mMinutes >60 && mMinutes <300){
                    // Durations over 60 minutes need the premium purchase
                    if (!isPremium) {
                        // Without the premium flag, for example for 75 or 90 minutes, a dialog
                        // offers the purchase instead of navigating. Nothing is launched and
                        // mMinutes keeps its value.
                        AlertDialog alertDialog = new AlertDialog.Builder(Live_Location_Tracking_SelectTimeActivity.this)
                                .setMessage("To share location of duration more than 60 minutes, you need to purchase our premium feature. By purchasing, you will be able to share Location of duration more than 60 minutes")
                                .setPositiveButton("Purchase Now", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Starts the purchase flow for the duration product. The
                                        // outcome arrives via onActivityResult and then the
                                        // billing callbacks.
                                        bp.purchase(Live_Location_Tracking_SelectTimeActivity.this, getString(R.string.duration_purchase_product_id));
                                    }
                                })
                                .setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
                                    // Not Now only dismisses the dialog, and the selected duration
                                    // stays as it is.
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                })
                                .create();
                        alertDialog.show();
                    }else{
                        // Premium users get the same navigation as the up-to-60-minute branch.
                        Intent intent = new Intent(Live_Location_Tracking_SelectTimeActivity.this, Live_Location_Tracking_LiveLocationActivity.class);
                        intent.putExtra("duration", mMinutes);
                        startActivity(intent);
                        finish();
                    }
                }else{
                    // Reached for values below 0 or at 300 and above.
                    Toast.makeText(Live_Location_Tracking_SelectTimeActivity.this, "Please Pick Number of Minutes Between 5 and 100", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Each of these six handlers takes a View, which matches the signature of android:onClick
     * handlers. Each sets mMinutes and passes its position, 1 to 6, to RefreshButtons.
     */
    public void load15minutes(View v){
        mMinutes = 15;
        RefreshButtons(1);
    }

    public void load30Minutes(View v){
        mMinutes = 30;
        RefreshButtons(2);
    }

    public void load45Minutes(View v){
        mMinutes = 45;
        RefreshButtons(3);
    }
    public void load60Minutes(View v){
        mMinutes = 60;
        RefreshButtons(4);
    }
    public void load75Minutes(View v){
        mMinutes = 75;
        RefreshButtons(5);
    }
    public void load90Minutes(View v){
        mMinutes = 90;
        RefreshButtons(6);
    }

    /**
     * Gives the button at position index (1 = 15 minutes through 6 = 90 minutes) the green
     * background and the other five buttons the gray one. Each case resets all six, so the result
     * does not depend on the previous selection. An index outside 1 to 6 matches no case and
     * leaves every background unchanged.
     */
    public void RefreshButtons(int index){
        switch (index){
            case 1:
                findViewById(R.id.fifteenminutesbutton).setBackground(getResources().getDrawable(
                        R.drawable.rounded_corners_rectangle_green
                ));
                findViewById(R.id.thirtyminutesbutton).setBackground(getResources().getDrawable(
                        R.drawable.rounded_button_gray
                ));
                findViewById(R.id.fourtyfiveminutesbutton).setBackground(getResources().getDrawable(
                        R.drawable.rounded_button_gray
                ));
                findViewById(R.id.sixtyminutesbutton).setBackground(getResources().getDrawable(
                        R.drawable.rounded_button_gray
                ));
                findViewById(R.id.seventyminutesbutton).setBackground(getResources().getDrawable(
                        R.drawable.rounded_button_gray
                ));
                findViewById(R.id.nintyminutesbutton).setBackground(getResources().getDrawable(
                        R.drawable.rounded_button_gray
                ));

                break;
            case 2:
                findViewById(R.id.fifteenminutesbutton).setBackground(getResources().getDrawable(
                        R.drawable.rounded_button_gray
                ));
                findViewById(R.id.thirtyminutesbutton).setBackground(getResources().getDrawable(
                        R.drawable.rounded_corners_rectangle_green
                ));
                findViewById(R.id.fourtyfiveminutesbutton).setBackground(getResources().getDrawable(
                        R.drawable.rounded_button_gray
                ));
                findViewById(R.id.sixtyminutesbutton).setBackground(getResources().getDrawable(
                        R.drawable.rounded_button_gray
                ));
                findViewById(R.id.seventyminutesbutton).setBackground(getResources().getDrawable(
                        R.drawable.rounded_button_gray
                ));
                findViewById(R.id.nintyminutesbutton).setBackground(getResources().getDrawable(
                        R.drawable.rounded_button_gray
                ));
                break;
            case 3:
                findViewById(R.id.fifteenminutesbutton).setBackground(getResources().getDrawable(
                        R.drawable.rounded_button_gray
                ));
                findViewById(R.id.thirtyminutesbutton).setBackground(getResources().getDrawable(
                        R.drawable.rounded_button_gray
                ));
                findViewById(R.id.fourtyfiveminutesbutton).setBackground(getResources().getDrawable(
                        R.drawable.rounded_corners_rectangle_green
                ));
                findViewById(R.id.sixtyminutesbutton).setBackground(getResources().getDrawable(
                        R.drawable.rounded_button_gray
                ));
                findViewById(R.id.seventyminutesbutton).setBackground(getResources().getDrawable(
                        R.drawable.rounded_button_gray
                ));
                findViewById(R.id.nintyminutesbutton).setBackground(getResources().getDrawable(
                        R.drawable.rounded_button_gray
                ));

                break;
            case 4:
                findViewById(R.id.fifteenminutesbutton).setBackground(getResources().getDrawable(
                        R.drawable.rounded_button_gray
                ));
                findViewById(R.id.thirtyminutesbutton).setBackground(getResources().getDrawable(
                        R.drawable.rounded_button_gray
                ));
                findViewById(R.id.fourtyfiveminutesbutton).setBackground(getResources().getDrawable(
                        R.drawable.rounded_button_gray
                ));
                findViewById(R.id.sixtyminutesbutton).setBackground(getResources().getDrawable(
                        R.drawable.rounded_corners_rectangle_green
                ));
                findViewById(R.id.seventyminutesbutton).setBackground(getResources().getDrawable(
                        R.drawable.rounded_button_gray
                ));
                findViewById(R.id.nintyminutesbutton).setBackground(getResources().getDrawable(
                        R.drawable.rounded_button_gray
                ));
                break;
            case 5:
                findViewById(R.id.fifteenminutesbutton).setBackground(getResources().getDrawable(
                        R.drawable.rounded_button_gray
                ));
                findViewById(R.id.thirtyminutesbutton).setBackground(getResources().getDrawable(
                        R.drawable.rounded_button_gray
                ));
                findViewById(R.id.fourtyfiveminutesbutton).setBackground(getResources().getDrawable(
                        R.drawable.rounded_button_gray
                ));
                findViewById(R.id.sixtyminutesbutton).setBackground(getResources().getDrawable(
                        R.drawable.rounded_button_gray
                ));
                findViewById(R.id.seventyminutesbutton).setBackground(getResources().getDrawable(
                        R.drawable.rounded_corners_rectangle_green
                ));
                findViewById(R.id.nintyminutesbutton).setBackground(getResources().getDrawable(
                        R.drawable.rounded_button_gray
                ));
                break;
            case 6:
                findViewById(R.id.fifteenminutesbutton).setBackground(getResources().getDrawable(
                        R.drawable.rounded_button_gray
                ));
                findViewById(R.id.thirtyminutesbutton).setBackground(getResources().getDrawable(
                        R.drawable.rounded_button_gray
                ));
                findViewById(R.id.fourtyfiveminutesbutton).setBackground(getResources().getDrawable(
                        R.drawable.rounded_button_gray
                ));
                findViewById(R.id.sixtyminutesbutton).setBackground(getResources().getDrawable(
                        R.drawable.rounded_button_gray
                ));
                findViewById(R.id.seventyminutesbutton).setBackground(getResources().getDrawable(
                        R.drawable.rounded_button_gray
                ));
                findViewById(R.id.nintyminutesbutton).setBackground(getResources().getDrawable(
                        R.drawable.rounded_corners_rectangle_green
                ));
                break;
        }
    }


    private void RenderUI(){

    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Stores the premium flag under the same key onCreate reads, and apply writes it
        // asynchronously. Because isPremium was copied in onCreate, the flag takes effect the next
        // time this activity is created, which is why the toast asks for a restart.
        editor.putBoolean(getString(R.string.duration_purchase), true).apply();
        Toast.makeText(this, "Congratulations on your purchase. Please restart the application in order to register your Purchase", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handleActivityResult returns true when the result belongs to a billing request. Only
        // other results are passed on to the superclass.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
