/*
 * Shows the parking dashboard and sells the no-ads purchase. onCreate inflates the layout, wires
 * the buy button, loads a medium-rectangle ad depending on a boolean preference, and creates and
 * initializes the billing processor. The injected presenter drives the list through the view
 * callbacks: attachAdapter installs the adapter, onItemClickListener attaches an item click
 * handler to it, and startintents turns an option index into the next screen. The buy button
 * starts a purchase through bp, and onActivityResult passes results back to bp. Because of this,
 * bp must already be initialized when either of those runs.
 */
package com.evlato.live.location.activities.CarParking;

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
import com.evlato.live.location.presenter.ParkingDashboardPresenter;
import com.evlato.live.location.views.ParkingDashboardView;

import java.util.List;

public class GpsLiveTrackingParkingDashboard extends MvpAppCompatActivity implements ParkingDashboardView, BillingProcessor.IBillingHandler, View.OnClickListener {
    RecyclerView recyclerView;
    /**
     * Filled in by the MVP library through the matching presenter binder, not by this class.
     */
    @InjectPresenter
    ParkingDashboardPresenter parkingDashboardPresenter;
    /**
     * Set only in attachAdapter; onItemClickListener dereferences it, so an adapter must be
     * attached before click listeners are.
     */
    RecyclerViewAdapter adapter;
    Button mButton;
    BillingProcessor bp;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_dashboard);

        recyclerView = findViewById(R.id.recyclerView);

        // onCreate already runs on the UI thread, so runOnUiThread executes RenderUi immediately,
        // and the button is wired before the rest of onCreate continues.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RenderUi();
            }
        });

        sharedPreferences = getSharedPreferences(getString(R.string.shared_preferences_name), Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // The default is true when the key is absent, so the ad loads unless the preference has
        // been stored as false.
        if (sharedPreferences.getBoolean(getString(R.string.no_ads_preferences), true)) {
            new Ads().loadMediumRectangle(this, findViewById(R.id.ad_layout));
        }

        PreparePayments();
    }

    private void PreparePayments() {
        // This activity is both the context and the billing handler, so all billing callbacks
        // arrive in the override methods below.
        bp = new BillingProcessor(this, getString(R.string.billing_licence_key), this);
        bp.initialize();
    }

    /**
     * Looks up the buy button and routes its clicks to onClick in this activity.
     */
    private void RenderUi() {
        mButton = findViewById(R.id.buy_now);
        mButton.setOnClickListener(this);

    }


    @Override
    public void attachData(List<IconModel> iconModelList) {

    }

    @Override
    public void attachAdapter(RecyclerViewAdapter recyclerViewAdapter) {
        adapter = recyclerViewAdapter;
        // A vertical linear layout is set before the adapter so the list can be measured and shown
        // as soon as it has data.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Items slide in from the left as they first appear.
        recyclerViewAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        recyclerView.setAdapter(recyclerViewAdapter);
    }

    @Override
    public void attachSingleDataFile(int position) {

    }

    @Override
    public void onItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener, int position) {
        adapter.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void onItemLongClickListener(BaseQuickAdapter.OnItemLongClickListener onItemLongClickListener) {

    }

    /**
     * Option 0 opens the map screen for saving a parking spot and option 1 opens the
     * saved-parkings list; any other value is ignored.
     */
    @Override
    public void startintents(int settingsOption) {
        switch (settingsOption) {
            case 0:
                startActivity(new Intent(this, LiveLocationTrackingCarParking.class));
                break;
            case 1:
                startActivity(new Intent(this, LiveLocationTracking_ViewSavedParkings.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }


    @Override
    public void onClick(View v) {
        // Only the buy button is handled; clicks from any other view fall through with no effect.
        if (v.getId() == R.id.buy_now) {
            // Starts the purchase of the product id from resources; the result returns through
            // onActivityResult.
            bp.purchase(GpsLiveTrackingParkingDashboard.this, getString(R.string.purchase_id_no_ads));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // handleActivityResult returns true when the billing library consumed the result, so only
        // results it does not recognise reach the else branch.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
