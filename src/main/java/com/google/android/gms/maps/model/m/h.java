/*
 * Marker delegate binder interface: compare, read an int, a no-argument call, pass a LatLng.
 */
package com.google.android.gms.maps.model.m;

import android.os.IInterface;

import com.google.android.gms.maps.model.LatLng;

public interface h extends IInterface {
    boolean a(h other);

    int o0();

    void l1();

    void b(LatLng latLng);
}
