/*
 * Lists the parkings saved in the Room database and shows a placeholder layout when there are
 * none. onCreate finds the views, reads the ad flag from shared preferences and opens the
 * database. The rows are read and the adapter is built only in attachAdapter, which comes through
 * the ParkingsView interface. Tapping a row's view button opens MapActivity with that parking's
 * data; the delete button removes it from both the database and the list. The database is closed
 * in onDestroy.
 */
package com.evlato.live.location.activities.CarParking;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlato.live.location.R;
import com.evlato.live.location.activities.MapActivities.MapActivity;
import com.evlato.live.location.adapters.ParkingAdapter;
import com.evlato.live.location.database.AppDatabase;
import com.evlato.live.location.models.Parkings;
import com.evlato.live.location.presenter.ParkingViewPresenter;
import com.evlato.live.location.views.ParkingsView;

import java.util.ArrayList;
import java.util.List;

public class LiveLocationTracking_ViewSavedParkings extends MvpAppCompatActivity implements ParkingsView {
    RecyclerView parkingrecyclerview;
    List<Parkings> parkingsList;
    LinearLayout no_item;
    ParkingAdapter parkingAdapter;
    /**
     * Defaults to true when the preference key is absent; it is only passed on to the
     * ParkingAdapter.
     */
    boolean showAds;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    AppDatabase db;

    /**
     * Must stay non-private, because the presenters binder assigns this field directly.
     */
    @InjectPresenter
    ParkingViewPresenter parkingViewPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_saved_parkings);
        parkingrecyclerview = findViewById(R.id.recyclerView);
        no_item = findViewById(R.id.no_item);

        sharedPreferences = getSharedPreferences(getString(R.string.shared_preferences_name), MODE_PRIVATE);
        editor = sharedPreferences.edit();
        showAds = sharedPreferences.getBoolean(getString(R.string.no_ads_preferences),true);

        // With main-thread queries allowed, the DAO calls in attachAdapter and in the click
        // listener run synchronously on the UI thread.
        db = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, getString(R.string.database_name))
                // allow queries on the main thread.
                .allowMainThreadQueries()
                .build();
        parkingsList = new ArrayList<>();
    }

    @Override
    public void attachData(List<Parkings> data) {
    }

    /**
     * The adapter argument is not used; a new ParkingAdapter is built from a fresh database read
     * each time this runs.
     */
    @Override
    public void attachAdapter(ParkingAdapter adapter) {
        parkingsList = db.parkingDao().getAllParkings();
        // With no rows, no adapter or click listener is created at all, and only the placeholder
        // shows.
        if (parkingsList.isEmpty()){
            no_item.setVisibility(View.VISIBLE);
            parkingrecyclerview.setVisibility(View.GONE);
        }else {
            no_item.setVisibility(View.GONE);
            parkingrecyclerview.setVisibility(View.VISIBLE);
            parkingAdapter = new ParkingAdapter(parkingsList, showAds);
            parkingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Dispatches on the id of the tapped child view; taps on any other child view
                    // do nothing.
                    switch (view.getId()){
                        case R.id.parking_view:
                            // The parking id travels under the key "position", and type 1 is sent
                            // too; finish() removes this screen, so Back from the map does not
                            // return to this list.
                            Intent intent = new Intent(LiveLocationTracking_ViewSavedParkings.this,MapActivity.class);
                            intent.putExtra("address",parkingsList.get(position).getAddress());
                            intent.putExtra("lattitude",parkingsList.get(position).getLattitude());
                            intent.putExtra("longitude",parkingsList.get(position).getLongitude());
                            intent.putExtra("position",parkingsList.get(position).getId());
                            intent.putExtra("type",1);
                            startActivity(intent);
                            finish();
                            break;
                        case R.id.parking_delete:
                            // The row is deleted by its database id, not by its list position.
                            db.parkingDao().deleteParking(parkingsList.get(position).getId());
                            ///// Reload the saved parkings
                            parkingsList = db.parkingDao().getAllParkings();
                            // Removing the same position from the adapter keeps the adapter's rows
                            // in step with the list reloaded just above. For example, deleting
                            // position 1 of three leaves two rows in both.
                            parkingAdapter.remove(position);
                            parkingAdapter.notifyDataSetChanged();
                            // The placeholder check runs only after a delete, so removing the last
                            // row switches the screen back to the empty layout.
                            if (parkingsList.isEmpty()){
                                no_item.setVisibility(View.VISIBLE);
                                parkingrecyclerview.setVisibility(View.GONE);
                            }
                            ///// It has been deleted :: Item deleted is
                            Toast.makeText(LiveLocationTracking_ViewSavedParkings.this, "Parking Deleted "+ position, Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            });
            parkingrecyclerview.setLayoutManager(new LinearLayoutManager(this));
            // Rows fade in as they first appear.
            parkingAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            parkingrecyclerview.setAdapter(parkingAdapter);
        }
    }

    @Override
    public void startintents(int position) {
    }

    @Override
    public void onItemClickListener(BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database instance that onCreate opened.
        db.close();
    }
}
