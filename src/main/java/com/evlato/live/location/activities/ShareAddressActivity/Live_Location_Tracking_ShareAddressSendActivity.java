/*
 * Displays a ready-made address message passed in the address extra and lets the user send it
 * through the system share chooser. A medium rectangle ad is shown below it when the no-ads
 * preference, read after the UI is set up, is true or missing.
 */
package com.evlato.live.location.activities.ShareAddressActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.evlato.live.location.Application.Ads;
import com.evlato.live.location.R;

public class Live_Location_Tracking_ShareAddressSendActivity extends AppCompatActivity {
    TextView mAddressTextView ;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Default text, replaced in onCreate by the extra or by an error message.
     */
    String address="Not Available";
    Button share_address ;
    AdRequest mAdRequest ;
    AdView mFacebookAds ;
    com.google.android.gms.ads.AdView mGoogleAds ;
    InterstitialAd mFacebookInterstitial;
    com.google.android.gms.ads.InterstitialAd mGoogleInterstitial ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_address_send);
        getUI();
        // Without any extras the screen shows a fixed error text, which then becomes what the
        // share button sends.
        if (getIntent().getExtras()!=null){
            address=getIntent().getExtras().getString("address");

        }else {
            address="There is some error getting address at your current location.Please try again later";

        }
        mAddressTextView.setText(address);
        share_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, so it sends whatever onCreate stored.
                shareApp("Share Address | Live Location",address);

            }
        });
        sharedPreferences=getSharedPreferences(getString(R.string.shared_preferences_name), Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();
        // A missing preference means true, so ads load by default.
        boolean show_ads=sharedPreferences.getBoolean(getString(R.string.no_ads_preferences),true);
        // Ads.loadMediumRectangle gets the ad_layout view as its container.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show_ads){
                    Ads ads=new Ads();
                    ads.loadMediumRectangle(Live_Location_Tracking_ShareAddressSendActivity.this,findViewById(R.id.ad_layout));
                }

            }
        });
    }

    /**
     * Must run before the views are used in onCreate, since both fields stay null until they are
     * found here.
     */
    private void getUI() {
        mAddressTextView=findViewById(R.id.address);
        share_address=findViewById(R.id.share_button);
    }

    /**
     * Same plain-text ACTION_SEND chooser as in the share-address screen; failures to start it are
     * printed and ignored.
     */
    public void shareApp(String subject, String body) {
        try {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
            startActivity(Intent.createChooser(sharingIntent, "Pick one"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
