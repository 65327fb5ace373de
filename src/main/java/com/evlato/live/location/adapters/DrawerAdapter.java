/*
 * Shows DrawerItem rows and gives each distinct row class its own view type. onCreateViewHolder
 * asks a row of that class to create a holder and attaches a click handler to the holder. A click
 * goes to setSelected, which updates the checked flags, notifies only the rows that changed and
 * then calls the listener.
 */
package com.evlato.live.location.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.slidingrootnav.sample.menu.DrawerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the drawer rows; a tap checks the tapped row, unchecks the others and reports its
 * position.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<DrawerItem> items;
    /**
     * One view type per row class, so each row class creates its own holders.
     */
    private final List<Class<? extends DrawerItem>> viewTypes = new ArrayList<>();
    // May stay null. setSelected then updates the rows without reporting.
    private OnItemSelectedListener listener;

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    // The list is kept as given, and view types are collected once here from its rows.
    public DrawerAdapter(List<DrawerItem> items) {
        this.items = items;
        for (DrawerItem item : items) {
            if (!viewTypes.contains(item.getClass())) {
                viewTypes.add(item.getClass());
            }
        }
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // For rows of classes A, B and A, viewTypes becomes [A, B], so the types are 0, 1 and 0.
        return viewTypes.indexOf(items.get(position).getClass());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the first row of the matching class creates the holder. Binding later uses the row
        // at each position.
        for (DrawerItem item : items) {
            if (item.getClass() == viewTypes.get(viewType)) {
                final RecyclerView.ViewHolder holder = item.createViewHolder(parent);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time because a holder can be rebound to
                        // another row after creation.
                        setSelected(holder.getAdapterPosition());
                    }
                });
                return holder;
            }
        }
        throw new IllegalArgumentException("No drawer row for view type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        items.get(position).bindViewHolder(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setSelected(int position) {
        // getAdapterPosition gives NO_POSITION while the holder's position is not known, for
        // example during a pending layout. Such a click is ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            // Only rows whose flag changes are notified. Moving the selection from row 1 to row 3
            // updates those two rows.
            if (items.get(i).isChecked() != (i == position)) {
                items.get(i).setChecked(i == position);
                notifyItemChanged(i);
            }
        }
        // The listener is called even when the tapped row was already checked.
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }
}
