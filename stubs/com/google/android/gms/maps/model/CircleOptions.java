// Stand-in for the Google Maps SDK (can't run here): what a circle is drawn with; the fields
// hold what the app set, for a test to read back.
package com.google.android.gms.maps.model;

public final class CircleOptions {
    public LatLng center;
    public double radius;
    public int fillColor;
    public int strokeColor;
    public float strokeWidth;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions b(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public CircleOptions c(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public CircleOptions a(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }
}
