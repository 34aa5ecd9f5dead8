// Stand-in for the Google Maps SDK (can't run here): the map's controls and gestures, each a
// switch the app turns on by letter; the array holds them for a test to read back.
package com.google.android.gms.maps;

public final class UiSettings {
    public final boolean[] enabled = new boolean[5];

    public void a(boolean on) {
        enabled[0] = on;
    }

    public void b(boolean on) {
        enabled[1] = on;
    }

    public void c(boolean on) {
        enabled[2] = on;
    }

    public void d(boolean on) {
        enabled[3] = on;
    }

    public void e(boolean on) {
        enabled[4] = on;
    }
}
