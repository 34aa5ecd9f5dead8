/*
 * Declares the polyline delegate binder interface, with a method that compares against another a_2
 * and one that returns an int. It also holds a stub helper that turns an IBinder into a local
 * object or a k proxy.
 */
package com.google.android.gms.maps.model.m;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.il0;

public interface a_2 extends IInterface {
    boolean a(a_2 other);

    int o0();

    public static abstract class a_3 extends il0 implements a_2 {
        // Returns the local implementation if the binder has one, otherwise a remote proxy.
        public static a_2 a(IBinder binder) {
            // A null binder gives null instead of a proxy.
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
            if (queryLocalInterface instanceof a_2) {
                return (a_2) queryLocalInterface;
            }
            return new k(binder);
        }
    }
}
