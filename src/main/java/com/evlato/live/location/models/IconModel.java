/*
 * Holds a display label and an int resource id; the presenters below fill lists of these with
 * R.drawable values and pass them to RecyclerViewAdapter or attachData.
 */
package com.evlato.live.location.models;

public class IconModel {

    String mIconName;
    int mIconFile;

    public IconModel(String mIconName, int mIconFile) {
        this.mIconName = mIconName;
        this.mIconFile = mIconFile;
    }

    public String getmIconName() {
        return mIconName;
    }

    public void setmIconName(String mIconName) {
        this.mIconName = mIconName;
    }

    public int getmIconFile() {
        return mIconFile;
    }

    public void setmIconFile(int mIconFile) {
        this.mIconFile = mIconFile;
    }
}
