// Stand-in for the drawer-row base of SlidingRootNav's sample (com.yarolegovich.slidingrootnav.sample),
// which no registry here serves: one checkable row of a drawer list.
package com.yarolegovich.slidingrootnav.sample.menu;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class DrawerItem<T extends RecyclerView.ViewHolder> {
    protected boolean isChecked;

    public abstract T createViewHolder(ViewGroup parent);

    public abstract void bindViewHolder(T holder);

    public DrawerItem<T> setChecked(boolean isChecked) {
        this.isChecked = isChecked;
        return this;
    }

    public boolean isChecked() {
        return isChecked;
    }
}
