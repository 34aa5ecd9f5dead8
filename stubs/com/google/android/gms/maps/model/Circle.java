// Stand-in for the Google Maps SDK (can't run here): a drawn circle. Each call goes through the
// app's circle delegate proxy (m.g) to the local delegate, which changes the options.
package com.google.android.gms.maps.model;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.jl0;
import com.google.android.gms.maps.model.m.e;

public final class Circle {
    private final e delegate;

    public Circle(CircleOptions options) {
        delegate = com.google.android.gms.maps.model.m.f.a((IBinder) new Delegate(options));
    }

    public void setCenter(LatLng center) {
        delegate.d(center);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Circle && delegate.a(((Circle) other).delegate);
    }

    @Override
    public int hashCode() {
        return delegate.o0();
    }

    private static final class Delegate extends com.google.android.gms.maps.model.m.f {
        private final CircleOptions options;

        Delegate(CircleOptions options) {
            this.options = options;
        }

        @Override
        protected boolean a(int code, Parcel data, Parcel reply) {
            if (code == 3) {
                d(jl0.a(data, LatLng.CREATOR));
            } else if (code == 17) {
                jl0.a(reply, data.readStrongBinder() == this);
            } else if (code == 18) {
                reply.writeInt(o0());
            } else {
                return false;
            }
            return true;
        }

        @Override
        public boolean a(e other) {
            return other != null && other.asBinder() == this;
        }

        @Override
        public int o0() {
            return System.identityHashCode(this);
        }

        /**
         * This writes into the CircleOptions that GoogleMap.addCircle recorded, so a test sees the
         * moved center there. The SDK's Circle moves the drawn circle and leaves the options it
         * was given unchanged.
         */
        @Override
        public void d(LatLng center) {
            options.center = center;
        }
    }
}
