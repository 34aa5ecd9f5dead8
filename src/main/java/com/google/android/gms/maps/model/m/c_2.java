package com.google.android.gms.maps.model.m;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.il0;

public abstract class c_2 extends il0 implements b_2 {
    // Returns the local implementation if the binder has one, otherwise a remote proxy.
    public static b_2 a(IBinder binder) {
        // A null binder yields null rather than a proxy.
        if (binder == null) {
            return null;
        }
        // This descriptor must match the one d passes to its superclass.
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
        if (queryLocalInterface instanceof b_2) {
            return (b_2) queryLocalInterface;
        }
        return new d(binder);
    }
}
