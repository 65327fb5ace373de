/*
 * Looks up a sharing code typed by the user and, if a live location is stored under it, opens the
 * map viewer for that code. When ads are enabled, an Ads helper loads an interstitial and fills
 * ad_layout with a medium rectangle. The button first rejects an empty code, then runs an
 * asynchronous GeoFire read under the "location" node. A found location leads to the viewer,
 * either after the interstitial closes or at once when no ad is ready. A missing location, a
 * cancelled read or any thrown exception produces a toast instead, and the user stays on this
 * screen.
 */
package com.evlato.live.location.activities.ViewLiveLocations;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.firebase.geofire.GeoFire;
import com.firebase.geofire.GeoLocation;
import com.firebase.geofire.LocationCallback;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.evlato.live.location.Application.Ads;
import com.evlato.live.location.R;

public class Live_Location_Tracking_CodeInputActivity extends AppCompatActivity {

    com.google.android.gms.ads.AdView mGoogleAds;
    SharedPreferences sharedPreferences;

    EditText code_input;
    Button next;
    AdView mFacebookAds;
    AdRequest mAdRequest;
    InterstitialAd mFacebookInterstitial;
    com.google.android.gms.ads.InterstitialAd mGoogleInterstitial;

    GeoFire geoFire;
    SharedPreferences.Editor editor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_input);


        code_input = findViewById(R.id.code_input);
        next = findViewById(R.id.next);

        sharedPreferences = getSharedPreferences(getString(R.string.shared_preferences_name), Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        boolean show_ads = sharedPreferences.getBoolean(getString(R.string.no_ads_preferences), true);


        // With ads disabled, mGoogleInterstitial stays null, and a successful lookup skips
        // straight to navigation.
        if (show_ads) {
            Ads ads = new Ads();
            mGoogleInterstitial = ads.loadAdmobInterstitial(this);
            LinearLayout mLayout = findViewById(R.id.ad_layout);
            ads.loadMediumRectangle(this, mLayout);

        }

        // If building the reference throws, geoFire stays null, so every later click throws inside
        // the listener and ends in the catch block with the parse-failure toast.
        try {
            DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("location");
            geoFire = new GeoFire(databaseReference);

        } catch (Exception e) {

        }

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Only the exact empty string is rejected; text with spaces passes through
                    // unchanged as the lookup key.
                    if (!code_input.getText().toString().equals("")) {

                        // The callback runs after the read completes, and the code is read again
                        // from the field inside it, so an edit made while the read is pending
                        // changes the key passed to the viewer.
                        geoFire.getLocation(code_input.getText().toString(), new LocationCallback() {
                            @Override
                            public void onLocationResult(String key, GeoLocation location) {
                                // A null location means nothing is stored under this key, which
                                // leads to the invalid-or-stopped toast below.
                                if (location != null) {
                                    Log.e("Key Status", "Location is not Null");

                                    if (mGoogleInterstitial != null && mGoogleInterstitial.isLoaded()) {
                                        mGoogleInterstitial.show();

                                        // The navigation is deferred until the ad closes, so the
                                        // viewer opens only after the user dismisses it.
                                        mGoogleInterstitial.setAdListener(new AdListener() {
                                            @Override
                                            public void onAdClosed() {
                                                super.onAdClosed();

                                                Intent intent = new Intent(Live_Location_Tracking_CodeInputActivity.this, Live_Location_Tracking_ViewLiveLocations.class);
                                                // For code abc the data becomes website_link +
                                                // "/track?fkey=abc"; the viewer reads the key from
                                                // this fkey parameter, not from the "key" extra.
                                                Uri webpage = Uri.parse(getString(R.string.website_link) + "/track?fkey=" + code_input.getText().toString());
                                                if (webpage != null) {
                                                    intent.setData(webpage);
                                                    intent.putExtra("key", code_input.getText().toString());
                                                    startActivity(intent);
                                                    // Finishing removes the code screen from the back
                                                    // stack, so Back from the map does not return here.
                                                    finish();

                                                } else
                                                    Toast.makeText(Live_Location_Tracking_CodeInputActivity.this, "We couldn't parse your code. Please verify again", Toast.LENGTH_SHORT).show();

                                            }
                                        });
                                    } else {
                                        // Taken when ads are off or the interstitial has not
                                        // loaded; it builds the same intent and data as the
                                        // ad-close path and navigates at once.
                                        Log.e("Key Status", "Ads are not Loaded");

                                        Intent intent = new Intent(Live_Location_Tracking_CodeInputActivity.this, Live_Location_Tracking_ViewLiveLocations.class);
                                        Uri webpage = Uri.parse(getString(R.string.website_link) + "/track?fkey=" + code_input.getText().toString());
                                        if (webpage != null) {
                                            intent.setData(webpage);
                                            intent.putExtra("key", code_input.getText().toString());
                                            startActivity(intent);
                                            finish();

                                        } else
                                            Toast.makeText(Live_Location_Tracking_CodeInputActivity.this, "We couldn't parse your code. Please verify again", Toast.LENGTH_SHORT).show();

                                    }

                                } else {
                                    Log.e("Key Status", "Location is null");
                                    Toast.makeText(Live_Location_Tracking_CodeInputActivity.this, "Either This code is invalid or The person who Shared you this code stopped sharing updates", Toast.LENGTH_SHORT).show();

                                }

                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                Log.e("Key Status", databaseError.getDetails());
                                Toast.makeText(Live_Location_Tracking_CodeInputActivity.this, "Either This code is invalid or The person who Shared you this code stopped sharing updates", Toast.LENGTH_SHORT).show();


                            }
                        });

                    } else {
                        Log.e("Key Status", "Something wrong with the code input");
                        Toast.makeText(Live_Location_Tracking_CodeInputActivity.this, "We couldn't catch what you typed, Please try again", Toast.LENGTH_SHORT).show();
                    }

                } catch (
                        Exception e) {
                    // Catches anything thrown while starting the lookup, such as a null geoFire,
                    // and reports it as an unparsable code.
                    Log.e("Key Status", "Lookup failed", e);
                    Toast.makeText(Live_Location_Tracking_CodeInputActivity.this, "We couldn't parse your code. Please verify again", Toast.LENGTH_SHORT).show();
                }
            }

        });

    }

}
