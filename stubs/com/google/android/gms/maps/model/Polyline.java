// Stand-in for the Google Maps SDK (can't run here): a drawn line, held through the app's
// polyline delegate proxy (m.k).
package com.google.android.gms.maps.model;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.jl0;
import com.google.android.gms.maps.model.m.a_2;

public final class Polyline {
    private final a_2 delegate;

    /**
     * This object holds nothing of the PolylineOptions it was drawn from, unlike the SDK's
     * Polyline, whose points, width and colour can be read back.
     */
    public Polyline() {
        delegate = a_2.a_3.a((IBinder) new Delegate());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Polyline && delegate.a(((Polyline) other).delegate);
    }

    @Override
    public int hashCode() {
        return delegate.o0();
    }

    private static final class Delegate extends a_2.a_3 {
        @Override
        protected boolean a(int code, Parcel data, Parcel reply) {
            if (code == 15) {
                jl0.a(reply, data.readStrongBinder() == this);
            } else if (code == 16) {
                reply.writeInt(o0());
            } else {
                return false;
            }
            return true;
        }

        @Override
        public boolean a(a_2 other) {
            return other != null && other.asBinder() == this;
        }

        @Override
        public int o0() {
            return System.identityHashCode(this);
        }
    }
}
