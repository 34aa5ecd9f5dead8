// Stand-in for the Google Maps SDK (can't run here): what a marker is drawn with; the fields
// hold what the app set, for a test to read back.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    public LatLng position;
    public String title;
    public String snippet;
    public boolean infoWindowShown;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions b(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions a(String snippet) {
        this.snippet = snippet;
        return this;
    }
}
