/*
 * Client-side proxy for the polyline delegate with two calls. Code 15 packs another a_2 and reads
 * a boolean reply. Code 16 sends nothing and reads an int.
 */
package com.google.android.gms.maps.model.m;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.hl0;
import com.google.android.gms.internal.jl0;

public final class k extends hl0 implements a_2 {
    k(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IPolylineDelegate");
    }

    @Override
    public final boolean a(a_2 other) {
        Parcel data = a();
        jl0.a(data, other);
        Parcel reply = a(15, data);
        // The reply is recycled only after its value has been read.
        boolean result = jl0.a(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final int o0() {
        Parcel reply = a(16, a());
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }
}
