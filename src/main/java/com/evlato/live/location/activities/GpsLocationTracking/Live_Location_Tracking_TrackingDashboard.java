/*
 * Dashboard screen for the tracking features. Moxy injects a TrackingDashboardPresenter into the
 * annotated field, and the TrackingDashboardView callbacks let the presenter hand over a list
 * adapter, an item click listener and a choice of screen to open. The activity also owns an in-app
 * billing processor: the buy button starts its purchase flow, and onActivityResult routes the
 * results back to it. A medium-rectangle ad loads when the no-ads flag is true or unset.
 */
package com.evlato.live.location.activities.GpsLocationTracking;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.arellomobile.mvp.MvpAppCompatActivity;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlato.live.location.Application.Ads;
import com.evlato.live.location.R;
import com.evlato.live.location.adapters.RecyclerViewAdapter;
import com.evlato.live.location.models.IconModel;
import com.evlato.live.location.presenter.TrackingDashboardPresenter;
import com.evlato.live.location.views.TrackingDashboardView;

import java.util.List;

public class Live_Location_Tracking_TrackingDashboard extends MvpAppCompatActivity implements TrackingDashboardView, BillingProcessor.IBillingHandler, View.OnClickListener {


    //Mvp
    @InjectPresenter
    TrackingDashboardPresenter tracking_dashboard;

    //Data
    RecyclerViewAdapter adapter;
    //Recyclerview

    RecyclerView recyclerView;


    //Widgets
    Button mButton;

    //Sharedpreferences
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    //BillingFlow

    BillingProcessor bp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking_dashboard);

        // onCreate runs on the UI thread, so runOnUiThread executes RenderUi immediately, before
        // billing is prepared.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RenderUi();
            }
        });
        PreparePayments();

        sharedPreferences = getSharedPreferences(getString(R.string.shared_preferences_name), Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        if (sharedPreferences.getBoolean(getString(R.string.no_ads_preferences), true)) {
            new Ads().loadMediumRectangle(this, findViewById(R.id.ad_layout));
        }
        // recyclerView is assigned only here, at the end of onCreate. attachAdapter dereferences
        // it, so it must not be called earlier.
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void PreparePayments() {
        // bp is created in onCreate and used without a null check by onClick and onActivityResult,
        // so both rely on onCreate having run.
        bp = new BillingProcessor(this, getString(R.string.billing_licence_key), this);
        bp.initialize();
    }

    private void RenderUi() {
        mButton = findViewById(R.id.buy_now);
        mButton.setOnClickListener(this);
    }

    @Override
    public void attachData(List<IconModel> data) {

    }

    @Override
    public void attachAdapter(RecyclerViewAdapter adapterRef) {
        this.adapter = adapterRef;
        recyclerView.setLayoutManager(new LinearLayoutManager(Live_Location_Tracking_TrackingDashboard.this));
        adapterRef.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        recyclerView.setAdapter(adapterRef);

    }

    @Override
    public void onItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        // Requires attachAdapter to have run first, because adapter is null until then.
        adapter.setOnItemClickListener(listener);
    }

    @Override
    public void startintents(int qualifier) {
        Intent mIntent;
        // 0 opens live GPS tracking and 1 opens the list of past trackings. Any other value starts
        // nothing.
        switch (qualifier) {
            case 0:
                mIntent = new Intent(Live_Location_Tracking_TrackingDashboard.this,
                        Live_Location_Tracking_GpsLocationTracking.class);
                startActivity(mIntent);
                break;

            case 1:
                mIntent = new Intent(Live_Location_Tracking_TrackingDashboard.this,
                        ViewPastTrackings.class);
                startActivity(mIntent);
                break;

        }
    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // handleActivityResult returns true when the result belonged to a billing flow and was
        // consumed by it.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.buy_now) {
            // Starts the purchase of the no-ads product, whose result comes back through
            // onActivityResult.
            bp.purchase(Live_Location_Tracking_TrackingDashboard.this, getString(R.string.purchase_id_no_ads));
        }
    }
}
