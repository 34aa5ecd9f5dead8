// Stand-in for the Google Maps SDK (a renderer backed by Play services, which can't run here):
// draws nothing, and records what the app draws (circles, markers, lines), the camera, the map
// type, the switches and the click listener, so that a test can read it back.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    /** Told of a tap on the map. */
    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface b_2 {
    }

    public interface d {
    }

    public interface CancelableCallback {
    }

    public final List<CircleOptions> circles = new ArrayList<CircleOptions>();
    public final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    public final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
    public final boolean[] switches = new boolean[2];
    public final UiSettings uiSettings = new UiSettings();
    public int mapType = MAP_TYPE_NORMAL;
    public CameraUpdate camera;
    public OnMapClickListener clickListener;

    public Circle addCircle(CircleOptions options) {
        circles.add(options);
        return new Circle(options);
    }

    public Marker addMarker(MarkerOptions options) {
        markers.add(options);
        return new Marker(options);
    }

    public Polyline addPolyline(PolylineOptions options) {
        polylines.add(options);
        return new Polyline();
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        camera = update;
    }

    /** Moves the camera at once. */
    public void a(CameraUpdate update) {
        camera = update;
    }

    /** Clears everything drawn. */
    public void a() {
        circles.clear();
        markers.clear();
        polylines.clear();
    }

    public void a(boolean on) {
        switches[0] = on;
    }

    public void b(boolean on) {
        switches[1] = on;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Sets the listener told of taps on the map. */
    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }
}
