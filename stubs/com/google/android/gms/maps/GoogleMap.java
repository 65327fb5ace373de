// Stand-in for the Google Maps SDK, which no registry here serves; the renderer is not rebuilt. The
// map keeps what the app puts on it (markers, shapes, camera, style, type, listeners) and turns a tap
// on its MapView into a position through the Web Mercator projection of the current camera.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    /** Pixels across the whole world at zoom 0. */
    static final double TILE_SIZE = 256;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2, 0);
    private MapStyleOptions mapStyle;
    private int mapType = MAP_TYPE_NORMAL;
    private OnMapClickListener onMapClickListener;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    GoogleMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options);
        polygons.add(polygon);
        return polygon;
    }

    /** Removes every marker and shape. */
    public void clear() {
        markers.clear();
        polylines.clear();
        polygons.clear();
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.resolve(cameraPosition, view.getWidth(), view.getHeight());
    }

    /** Nothing is drawn, so the animation ends at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** Returns false when the style is not a JSON array of style rules. */
    public boolean setMapStyle(MapStyleOptions style) {
        try {
            new JSONArray(style.json);
        } catch (JSONException e) {
            return false;
        }
        mapStyle = style;
        return true;
    }

    public MapStyleOptions getMapStyle() {
        return mapStyle;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /** The map has no tiles to load: it counts as loaded once its view has been laid out. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        final Runnable loaded = new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        };
        if (view.isLaidOut()) {
            new Handler(Looper.getMainLooper()).post(loaded);
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                new Handler(Looper.getMainLooper()).post(loaded);
            }
        });
    }

    /** A tap at pixel (x, y) of the map view. */
    void click(float x, float y) {
        if (onMapClickListener == null) return;
        double size = TILE_SIZE * Math.pow(2, cameraPosition.zoom);
        double[] center = toWorld(cameraPosition.target, size);
        onMapClickListener.onMapClick(fromWorld(center[0] + x - view.getWidth() / 2.0,
                center[1] + y - view.getHeight() / 2.0, size));
    }

    /** Web Mercator: pixel coordinates of a position on a world of the given size. */
    static double[] toWorld(LatLng point, double size) {
        double sinLatitude = Math.sin(Math.toRadians(point.latitude));
        return new double[]{(point.longitude + 180) / 360 * size,
                (0.5 - Math.log((1 + sinLatitude) / (1 - sinLatitude)) / (4 * Math.PI)) * size};
    }

    static LatLng fromWorld(double x, double y, double size) {
        double n = Math.PI - 2 * Math.PI * y / size;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), x / size * 360 - 180);
    }
}
