/*
 * Main sharing menu that shows a list whose adapter and click listener the presenter hands over
 * through attachAdapter and onItemClickListener. List choices are routed through startintents.
 * Choice 0 resumes a running share with the link key saved in preferences, or else opens duration
 * selection, and choice 1 opens address sharing. A buy_now button starts the no-ads purchase, and
 * its results come back through onActivityResult. onCreate must set recyclerView before
 * attachAdapter runs, and attachAdapter must run before onItemClickListener, which uses the
 * adapter it stores.
 */
package com.evlato.live.location.activities.LiveLocationSharing;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.arellomobile.mvp.MvpAppCompatActivity;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlato.live.location.Application.Ads;
import com.evlato.live.location.R;
import com.evlato.live.location.Services.MyService;
import com.evlato.live.location.activities.LiveLocationActivity.Live_Location_Tracking_LiveLocationActivity;
import com.evlato.live.location.activities.LiveLocationActivity.Live_Location_Tracking_SelectTimeActivity;
import com.evlato.live.location.activities.ShareAddressActivity.Live_Location_Tracking_ShareAddressActivity;
import com.evlato.live.location.adapters.RecyclerViewAdapter;
import com.evlato.live.location.presenter.ShareLiveLocationPresenter;
import com.evlato.live.location.views.ShareLiveLocationView;

public class Live_Location_Tracking_LiveLocationSharing extends MvpAppCompatActivity implements ShareLiveLocationView, View.OnClickListener, BillingProcessor.IBillingHandler {

    /**
     * Filled by the MVP library through the presenters binder, which assigns a new
     * ShareLiveLocationPresenter to this field.
     */
    @InjectPresenter
    ShareLiveLocationPresenter shareLiveLocationPresenter;

    RecyclerViewAdapter adapter;
    /**
     * Link key read from preferences once in onCreate, and null when none is stored. startintents
     * reads this copy, so removing the entry from preferences later does not clear the field.
     */
    String key = null;
    RecyclerView recyclerView;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Button mButton;
    BillingProcessor bp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_live_location_sharing);
        // onCreate already runs on the UI thread, so runOnUiThread executes this Runnable
        // immediately, before PreparePayments.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RenderUi();
            }
        });
        PreparePayments();
        sharedPreferences = getSharedPreferences(
                getString(R.string.shared_preferences_name),
                Context.MODE_PRIVATE);

        editor = sharedPreferences.edit();

        if(sharedPreferences.getBoolean(getString(R.string.no_ads_preferences), true)){
            Ads ads = new Ads();
            ads.loadMediumRectangle(this, findViewById(R.id.ad_layout));
        }

        // recyclerView is assigned only here, at the end of onCreate, and attachAdapter needs it
        // to be set.
        key = sharedPreferences.getString(getString(R.string.shared_link), null);
        recyclerView = findViewById(R.id.recyclerView);
    }


    private void PreparePayments(){
        bp = new BillingProcessor(this, getString(R.string.billing_licence_key), this);
        // Initialized at once so the processor is ready before buy_now can be tapped.
        bp.initialize();
    }


    private void RenderUi() {
        mButton = findViewById(R.id.buy_now);
        mButton.setOnClickListener(this);
    }

    @Override
    public void attachAdapter(RecyclerViewAdapter adapter) {
        // The adapter is kept in a field because onItemClickListener sets its listener later. The
        // list gets a vertical layout and a slide-in-from-right load animation.
        this.adapter = adapter;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_RIGHT);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        this.adapter.setOnItemClickListener(onItemClickListener);
    }


    @Override
    public void startintents(int order) {
        // order 0 is the live location choice and 1 the address-sharing choice. Any other value
        // starts nothing.
        switch (order){
            case 0:
                // Resume the running share session if one exists, otherwise pick a new duration
                if(key !=null && isMyServiceRunning(MyService.class)) {
                    // The stored link is removed from preferences before the session is reopened,
                    // while the key already loaded into the field is still sent in the intent.
                    if(sharedPreferences.contains(getString(R.string.shared_link)))
                        editor.remove(getString(R.string.shared_link)).apply();
                    Intent intent = new Intent(this, Live_Location_Tracking_LiveLocationActivity.class);
                    intent.putExtra("key", key);
                    // Distance is passed as the string 0.0, not as a number.
                    intent.putExtra("distance", "0.0");
                    startActivity(intent);
                }else{
                    // With no saved key, or when MyService is not running, the user picks a new
                    // duration first.
                    startActivity(new Intent(this, Live_Location_Tracking_SelectTimeActivity.class));
                }
                break;
            case 1:
                Intent intent = new Intent(this, Live_Location_Tracking_ShareAddressActivity.class);
                startActivity(intent);
                break;
        }
    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for the whole running-service list. A service matches when its
        // component class name equals the given class's fully qualified name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.buy_now) {
            // The purchase result returns through onActivityResult below, where the billing
            // processor handles it.
            bp.purchase(this, getString(R.string.purchase_id_no_ads));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results that the billing processor does not claim go to the superclass.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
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
}
