package com.google.android.gms.maps.model.m;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.il0;

public abstract class i extends il0 implements h {
    // Returns the local implementation if the binder has one, otherwise a remote proxy.
    public static h a(IBinder binder) {
        // A null binder yields null; no proxy is created.
        if (binder == null) {
            return null;
        }
        // Must stay identical to the descriptor used in j.
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
        if (queryLocalInterface instanceof h) {
            return (h) queryLocalInterface;
        }
        return new j(binder);
    }
}
