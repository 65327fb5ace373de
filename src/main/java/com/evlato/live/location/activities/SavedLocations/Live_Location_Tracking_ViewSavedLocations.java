/*
 * Shows the saved locations stored in the Room database as a list, or an empty-state view when
 * there are none. onCreate opens the database and finds the views. attachAdapter, an interface
 * method, then reads all saved rows, chooses between the list and the empty state, and wires each
 * row's buttons to delete the row or open it on the map. These steps share the database handle,
 * which is closed in onDestroy.
 */
package com.evlato.live.location.activities.SavedLocations;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.evlato.live.location.adapters.LocationAdapter;
import com.evlato.live.location.database.AppDatabase;
import com.evlato.live.location.models.SavedLocationsModel;
import com.evlato.live.location.presenter.LocationViewPresenter;
import com.evlato.live.location.views.LocationViews;

import java.util.ArrayList;
import java.util.List;

public class Live_Location_Tracking_ViewSavedLocations extends MvpAppCompatActivity implements LocationViews {
    @InjectPresenter
    LocationViewPresenter locationViewPresenter;
    RecyclerView location_recyclerview;
    LocationAdapter locationAdapter;
    List<SavedLocationsModel> locationlist;
    LinearLayout no_item;
    AppDatabase db;
    ImageView noitem;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Read from preferences in onCreate and passed to every LocationAdapter this activity builds.
     */
    boolean showAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_saved_locations);
        noitem=findViewById(R.id.noitem);
        sharedPreferences=getSharedPreferences(getString(R.string.shared_preferences_name),Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();
        // A missing preference counts as true, so ads are shown unless the stored value is false.
        showAds=sharedPreferences.getBoolean(getString(R.string.no_ads_preferences),true);

        location_recyclerview=findViewById(R.id.saved_location_recycler_view);
        no_item=findViewById(R.id.no_item);
        // allowMainThreadQueries lets the DAO calls below run directly from UI callbacks; without
        // it Room rejects queries made on the main thread.
        db= Room.databaseBuilder(getApplicationContext(),AppDatabase.class,getString(R.string.database_name)).allowMainThreadQueries().build();
        locationlist=new ArrayList<>();
    }

    @Override
    public void attachAdapter(LocationAdapter adapter) {
        // Reloads every saved row from the DAO on each call; the size check below picks the empty
        // state for zero rows and the list otherwise.
        locationlist=db.savedLocationsModelDao().getAllSavedLocations();
        if (locationlist.size()<=0){
            noitem.setVisibility(View.VISIBLE);
            no_item.setVisibility(View.VISIBLE);
            location_recyclerview.setVisibility(View.GONE);
        }else {
            noitem.setVisibility(View.GONE);
            no_item.setVisibility(View.GONE);
            location_recyclerview.setVisibility(View.VISIBLE);
            locationAdapter=new LocationAdapter(locationlist,showAds);
            locationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.location_delete:
                            // The id of the row at the tapped position is read before the list is
                            // reloaded, so it matches what the user saw. The reload then keeps
                            // locationlist in step with the database for later taps and for the
                            // emptiness check.
                            db.savedLocationsModelDao().deleteSavedLocations(locationlist.get(position).getId());
                            locationlist=db.savedLocationsModelDao().getAllSavedLocations();
                            // Removes the row from the adapter's own data, so the tapped item
                            // disappears without building a new adapter.
                            locationAdapter.remove(position);
                            locationAdapter.notifyDataSetChanged();
                            if (locationlist.isEmpty()){
                                noitem.setVisibility(View.VISIBLE);
                                no_item.setVisibility(View.VISIBLE);
                                location_recyclerview.setVisibility(View.GONE);
                            }
                            // The toast shows the zero-based row index, not the database id.
                            Toast.makeText(Live_Location_Tracking_ViewSavedLocations.this, "Location Deleted "+position, Toast.LENGTH_SHORT).show();

                            break;
                        case R.id.location_view:
                            Intent intent=new Intent(Live_Location_Tracking_ViewSavedLocations.this, MapActivity.class);
                            intent.putExtra("address",locationlist.get(position).getAddress());
                            intent.putExtra("lattitude",locationlist.get(position).getLattitude());
                            intent.putExtra("longitude",locationlist.get(position).getLongitude());
                            // The database id travels under the key position, and type 2 is passed
                            // for MapActivity to read. This activity then finishes, so going back
                            // does not return to it.
                            intent.putExtra("position",locationlist.get(position).getId());
                            intent.putExtra("type",2);
                            startActivity(intent);
                            finish();

                            break;
                    }
                }
            });
            location_recyclerview.setLayoutManager(new LinearLayoutManager(this));
            locationAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            location_recyclerview.setAdapter(locationAdapter);
        }

    }

    @Override
    public void attachData(List<SavedLocationsModel> locationlist) {

    }

    @Override
    public void onItemClickListener(BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener) {

    }

    @Override
    public void startintents( int type) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database handle opened in onCreate when the activity goes away.
        db.close();
    }
}
