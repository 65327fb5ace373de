/*
 * Collects Coordinates for one session in an in-memory list; getSessiondata returns that same
 * list, so changes made through it show up in getDataSize.
 */
package com.evlato.live.location.models.TrackingModels;

import java.util.ArrayList;

public class SessionData {
    ArrayList<Coordinates> mdata;

    public SessionData() {
        mdata=new ArrayList<>();
    }
    public void add_points(Coordinates coordinates)
    {
        mdata.add(coordinates);
    }
    public int getDataSize()
    {
        return mdata.size();
    }

    public ArrayList<Coordinates> getSessiondata() {
        return mdata;
    }
}
