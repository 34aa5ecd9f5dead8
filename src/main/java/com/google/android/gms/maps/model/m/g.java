/*
 * Client-side proxy for the circle delegate. Each method packs its arguments into the Parcel from
 * a() and sends a transaction code through a(int, Parcel) or b(int, Parcel). Results are read from
 * the reply, and the codes here (3, 17, 18) are specific to this delegate.
 */
package com.google.android.gms.maps.model.m;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.hl0;
import com.google.android.gms.internal.jl0;
import com.google.android.gms.maps.model.LatLng;

public final class g extends hl0 implements e {
    g(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.ICircleDelegate");
    }

    @Override
    public final boolean a(e other) {
        Parcel data = a();
        jl0.a(data, other);
        Parcel reply = a(17, data);
        boolean result = jl0.a(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final void d(LatLng latLng) {
        Parcel data = a();
        jl0.a(data, latLng);
        b(3, data);
    }

    @Override
    public final int o0() {
        // Code 18 sends no arguments, and the int is read before the reply is recycled, since a
        // recycled Parcel must not be read.
        Parcel reply = a(18, a());
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }
}
