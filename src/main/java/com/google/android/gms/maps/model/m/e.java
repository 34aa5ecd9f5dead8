/*
 * Circle delegate binder interface: compare with another, read an int, pass a LatLng.
 */
package com.google.android.gms.maps.model.m;

import android.os.IInterface;

import com.google.android.gms.maps.model.LatLng;

public interface e extends IInterface {
    boolean a(e other);

    int o0();

    void d(LatLng latLng);
}
