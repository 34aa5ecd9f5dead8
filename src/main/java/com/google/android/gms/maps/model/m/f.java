package com.google.android.gms.maps.model.m;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.il0;

public abstract class f extends il0 implements e {
    // Returns the local implementation if the binder has one, otherwise a remote proxy.
    public static e a(IBinder binder) {
        // A null binder yields null; no proxy is created.
        if (binder == null) {
            return null;
        }
        // Must stay identical to the descriptor used in g.
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
        if (queryLocalInterface instanceof e) {
            return (e) queryLocalInterface;
        }
        return new g(binder);
    }
}
