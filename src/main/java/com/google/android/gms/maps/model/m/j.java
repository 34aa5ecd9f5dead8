/*
 * Client-side proxy for the marker delegate. Codes 16 and 17 go through a(int, Parcel) and read a
 * boolean or int from the reply. Codes 3 and 11 go through b(int, Parcel), and no reply is read.
 */
package com.google.android.gms.maps.model.m;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.hl0;
import com.google.android.gms.internal.jl0;
import com.google.android.gms.maps.model.LatLng;

public final class j extends hl0 implements h {
    j(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IMarkerDelegate");
    }

    @Override
    public final boolean a(h other) {
        Parcel data = a();
        jl0.a(data, other);
        Parcel reply = a(16, data);
        boolean result = jl0.a(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final void b(LatLng latLng) {
        Parcel data = a();
        jl0.a(data, latLng);
        b(3, data);
    }

    @Override
    public final void l1() {
        // Only the Parcel from a() is sent, so code 11 carries no arguments.
        b(11, a());
    }

    @Override
    public final int o0() {
        // The int is taken before the reply is recycled.
        Parcel reply = a(17, a());
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }
}
