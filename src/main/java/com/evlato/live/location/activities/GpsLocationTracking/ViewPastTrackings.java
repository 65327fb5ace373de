/*
 * Lists the tracking sessions stored in the local Room database and lets the user open or delete
 * each one. onCreate looks up the views, wires the Done button, may load an interstitial ad, opens
 * the database and then fills the list, so the views must be found before FillAdapter runs. A tap
 * on a row builds a dated title and sends that row's stored times, session data and end points to
 * the summary screen. A long press on the row's main layout asks for confirmation, then deletes
 * the row from both the database and the list. The database is closed in onDestroy.
 */
package com.evlato.live.location.activities.GpsLocationTracking;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.evlato.live.location.R;
import com.evlato.live.location.adapters.TrackingAdapter;
import com.evlato.live.location.database.AppDatabase;
import com.evlato.live.location.models.TrackingModels.Coordinates;
import com.evlato.live.location.models.TrackingModels.Tracking;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ViewPastTrackings extends MvpAppCompatActivity implements View.OnClickListener {
    GridView pastTrackings;
    private Button mbuttonDone;
    TextView titleText;
    AppDatabase db;
    RecyclerView recyclerView;
    List<Coordinates> mCoordinates;
    /**
     * Backs the adapter and is read by both row listeners, whose positions index into it; the
     * delete handler checks its size after adapter.remove to choose between the list and the
     * empty-state layout.
     */
    List<Tracking> mTrackings;

    TrackingAdapter adapter;

    ImageView img;

    com.google.android.gms.ads.InterstitialAd mGoogleInterstitial;

    AdRequest mAdRequest;
    com.google.android.gms.ads.AdView mGoogleAds;
    AdView mFacebookAds;
    InterstitialAd mFacebookInterstitial;

    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;

    RelativeLayout no_item_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_past_trackings);
        retrieveInterfaceElements();
        initClickListeners();
        initAds();
        img = findViewById(R.id.img);
        // allowMainThreadQueries lets the DAO calls in FillAdapter and in the delete handler run
        // synchronously on the UI thread; without it Room throws on those calls.
        db = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, getString(R.string.database_name)).allowMainThreadQueries().build();

        // Must come after retrieveInterfaceElements and the img lookup, because FillAdapter uses
        // recyclerView, img and no_item_layout.
        FillAdapter();
    }

    private void initAds()
    {

        sharedPreferences = getSharedPreferences(getString(R.string.shared_preferences_name), MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // The flag defaults to true, so the interstitial loads unless false has been stored; it is
        // only shown later from the Done button.
        if(sharedPreferences.getBoolean(getString(R.string.no_ads_preferences),true))
        {
            mGoogleInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            mGoogleInterstitial.setAdUnitId(getString(R.string.official_admob_interstitial_id));
            mAdRequest = new AdRequest.Builder().build();
            mGoogleInterstitial.loadAd(mAdRequest);
        }
    }



    private void FillAdapter() {
        mTrackings = db.trackingDao().getAllTrackings();
        mCoordinates = new ArrayList<>();
        adapter = new TrackingAdapter(mTrackings);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // With at least one row the placeholder image is hidden and the adapter attached; with
        // none the adapter is built but never attached and the empty-state layout is shown. The
        // listeners below are set in both cases.
        if(mTrackings.size() >0) {
            img.setVisibility(View.GONE);
            recyclerView.setAdapter(adapter);
        }
        else
        {
            recyclerView.setVisibility(View.GONE);
            no_item_layout.setVisibility(View.VISIBLE);
        }

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                String elapsedTime = mTrackings.get(position).elapsedTime();
                long mStartTime = mTrackings.get(position).mStartTime;
                long mEndTime = mTrackings.get(position).mEndTime;

                // The title uses the date the tracking started.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(mStartTime);
                String dateText = "";

                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based
                int month = calendar.get(Calendar.MONTH) + 1;
                // There is no zero padding: day 7 with Calendar.MONTH 0 gives "7-1-" followed by
                // the year.
                dateText += calendar.get(Calendar.DAY_OF_MONTH) + "-" + month + "-" + year;

                // No DAO call follows, so the new name exists only on the loaded object; the same
                // title is also sent as the "name" extra.
                mTrackings.get(position).name = "Trip on " + dateText;

                Intent mIntent = new Intent(ViewPastTrackings.this, Live_Location_Tracking_SummaryTrackingActivity.class);
                mIntent.putExtra("total_time", elapsedTime);
                mIntent.putExtra("starting_time", mStartTime);
                mIntent.putExtra("ending_time", mEndTime);
                mIntent.putExtra("name", "Trip on " + dateText);
                // The stored mData string is passed unchanged under session_string for the summary
                // screen.
                mIntent.putExtra("session_string", mTrackings.get(position).mData);

                mIntent.putExtra("starting_lattitude", mTrackings.get(position).mStartingLattitude);
                mIntent.putExtra("starting_longitude", mTrackings.get(position).mStartingLongitude);
                mIntent.putExtra("ending_lattitude", mTrackings.get(position).mEndingLattitude);
                mIntent.putExtra("ending_longitude", mTrackings.get(position).mEndingLongitude);

                startActivity(mIntent);
            }
        });

        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // Only long presses on the row's main_layout child open the dialog; returning
                // false leaves the event unconsumed in every case.
                if(view.getId() == R.id.main_layout)
                {
                    new AlertDialog.Builder(ViewPastTrackings.this).setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Deletes by id first, then removes the row from the adapter using the
                            // position captured when the long press happened.
                            db.trackingDao().deleteTracking(mTrackings.get(position).mTrackingId);
                            adapter.remove(position);

                            // After removal an empty list hides the RecyclerView and shows the
                            // empty-state layout.
                            if(mTrackings.size() ==0)
                            {
                                recyclerView.setVisibility(View.GONE);
                                no_item_layout.setVisibility(View.VISIBLE);
                            }
                            else if(mTrackings.size() >0) {
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                            Toast.makeText(ViewPastTrackings.this, "Deleted", Toast.LENGTH_SHORT).show();

                        }
                    }).setNegativeButton("Keep", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            Toast.makeText(ViewPastTrackings.this, "Skipped", Toast.LENGTH_SHORT).show();
                        }
                    }).setMessage("Do you really want to Delete this Tracking?").create().show();
                }
                return false;
            }
        });


    }

    private void initClickListeners() {
        mbuttonDone.setOnClickListener(this);
    }

    private void retrieveInterfaceElements()
    {
        mbuttonDone = findViewById(R.id.buttonDone);
        titleText = findViewById(R.id.textView_pastTrackingTitle);
        recyclerView = findViewById(R.id.listView_pasttrackings);
        no_item_layout = findViewById(R.id.no_item_layout);

    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if(id == R.id.buttonDone)
        {

            // With a loaded interstitial, finishing is delayed until the ad is closed; without
            // one, or before it loads, the activity finishes at once.
            if (mGoogleInterstitial != null && mGoogleInterstitial.isLoaded())
            {
                mGoogleInterstitial.show();
                mGoogleInterstitial.setAdListener(new AdListener()
                {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        finish();
                    }
                });
            }
            else
            {
                finish();

            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Closes the database built in onCreate.
        db.close();
    }
}
