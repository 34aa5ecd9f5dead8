// Stand-in for the Google Maps SDK (can't run here): a drawn marker. Each call goes through the
// app's marker delegate proxy (m.j) to the local delegate, which changes the options.
package com.google.android.gms.maps.model;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.jl0;
import com.google.android.gms.maps.model.m.h;

public final class Marker {
    private final h delegate;

    /**
     * The delegate's position and info-window calls write into the MarkerOptions recorded by
     * GoogleMap.addMarker (position, infoWindowShown). The SDK's Marker changes the drawn marker,
     * not the options it was built from.
     */
    public Marker(MarkerOptions options) {
        delegate = com.google.android.gms.maps.model.m.i.a((IBinder) new Delegate(options));
    }

    /** Moves the marker. */
    public void setPosition(LatLng position) {
        delegate.b(position);
    }

    /** Shows the marker's info window. */
    public void a() {
        delegate.l1();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Marker && delegate.a(((Marker) other).delegate);
    }

    @Override
    public int hashCode() {
        return delegate.o0();
    }

    private static final class Delegate extends com.google.android.gms.maps.model.m.i {
        private final MarkerOptions options;

        Delegate(MarkerOptions options) {
            this.options = options;
        }

        @Override
        protected boolean a(int code, Parcel data, Parcel reply) {
            if (code == 3) {
                b(jl0.a(data, LatLng.CREATOR));
            } else if (code == 11) {
                l1();
            } else if (code == 16) {
                jl0.a(reply, data.readStrongBinder() == this);
            } else if (code == 17) {
                reply.writeInt(o0());
            } else {
                return false;
            }
            return true;
        }

        @Override
        public boolean a(h other) {
            return other != null && other.asBinder() == this;
        }

        @Override
        public int o0() {
            return System.identityHashCode(this);
        }

        @Override
        public void l1() {
            options.infoWindowShown = true;
        }

        @Override
        public void b(LatLng position) {
            options.position = position;
        }
    }
}
