/*
 * Room type converters that turn an ArrayList of Coordinates into a JSON string and back with
 * Gson, so the list fits in one text column.
 */
package com.evlato.live.location.models.TrackingModels;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Converter {
    @TypeConverter
    public static ArrayList<Coordinates> fromString(String value)
    {
        // The TypeToken keeps the Coordinates element type, which a plain ArrayList.class would
        // lose to erasure.
        Type listtype=new TypeToken<ArrayList<Coordinates>>(){}.getType();
        return new Gson().fromJson(value,listtype);
    }
    @TypeConverter
    public static String fromArrayList(ArrayList<Coordinates> list)
    {
        return new Gson().toJson(list);
    }
}
