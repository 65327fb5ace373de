/*
 * Dashboard with a star rating bar, an optional medium-rectangle ad and a list whose adapter and
 * click listener come from the injected presenter through the SavedLocationsDashboardView
 * callbacks. Rows map by position to the screens for saving a location and for viewing saved ones.
 * attachAdapter relies on recyclerView having been looked up in onCreate, and onItemClickListener
 * relies on attachAdapter having already stored the adapter.
 */
package com.evlato.live.location.activities.SavedLocations;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlato.live.location.Application.Ads;
import com.evlato.live.location.R;
import com.evlato.live.location.adapters.RecyclerViewAdapter;
import com.evlato.live.location.models.IconModel;
import com.evlato.live.location.presenter.SavedLocationsDashboardPresenter;
import com.evlato.live.location.views.SavedLocationsDashboardView;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Extends MvpAppCompatActivity so Moxy fills mSavedLocationsDashboardPresenter and delivers the
 * view callbacks below.
 */
public class Live_Location_Tracking_SavedLocationsDashboard extends MvpAppCompatActivity implements SavedLocationsDashboardView {
    @InjectPresenter
    SavedLocationsDashboardPresenter mSavedLocationsDashboardPresenter;
    RecyclerViewAdapter adapter;
    RecyclerView recyclerView;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_locations_dashboard);
        SetupUI();
        sharedPreferences = getSharedPreferences(getString(R.string.shared_preferences_name), MODE_PRIVATE);
        editor = sharedPreferences.edit();

        //load Ads
        if (sharedPreferences.getBoolean(getString(R.string.no_ads_preferences), true)) {
            LinearLayout adContainer = findViewById(R.id.ad_layout);
            new Ads().loadMediumRectangle(this, adContainer);
        }


        //setup recyclerview
        recyclerView = findViewById(R.id.recyclerView);
    }

    MaterialRatingBar mRating;

    private void SetupUI() {
        mRating = findViewById(R.id.rating_bar);
        mRating.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                // Ratings of 3 or less only show a thank-you toast. Anything above 3 opens the
                // store page.
                if(rating<=3)
                {
                    Toast.makeText(Live_Location_Tracking_SavedLocationsDashboard.this, "Thanks for your Feedback. We'll try to improve our Application in future updates", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    takemetoplaystore();
                }
            }
        });
    }
    private void takemetoplaystore() {
        try {
            // A market: URI for this app's own package. Without an app that handles it,
            // ActivityNotFoundException is caught and only printed.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void attachData(List<IconModel> data) {

    }

    @Override
    public void attachAdapter(RecyclerViewAdapter adapter) {
        this.adapter = adapter;
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Row slide-in animation from BaseQuickAdapter, set before the adapter is attached to the
        // list.
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        this.recyclerView.setAdapter(adapter);

    }


    @Override
    public void onItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        // Throws NullPointerException if called before attachAdapter has stored the adapter.
        adapter.setOnItemClickListener(listener);
    }

    @Override
    public void onItemLongClickListener(BaseQuickAdapter.OnItemLongClickListener listener) {

    }

    @Override
    public void startintents(int position) {
        // Position 0 opens the save screen and position 1 opens the saved list. Any other position
        // does nothing.
        switch (position) {
            case 0:
                startActivity(new Intent(Live_Location_Tracking_SavedLocationsDashboard.this, Live_Location_Tracking_SaveLocationsActivity.class));
                break;
            case 1:
                startActivity(new Intent(Live_Location_Tracking_SavedLocationsDashboard.this, Live_Location_Tracking_ViewSavedLocations.class));
                break;
        }
    }
}
