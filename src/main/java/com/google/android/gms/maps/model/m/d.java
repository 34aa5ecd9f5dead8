/*
 * Remote proxy for b_2 that binds an IBinder to the IBitmapDescriptorFactoryDelegate descriptor
 * and adds no calls.
 */
package com.google.android.gms.maps.model.m;

import android.os.IBinder;

import com.google.android.gms.internal.hl0;

public final class d extends hl0 implements b_2 {
    d(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }
}
