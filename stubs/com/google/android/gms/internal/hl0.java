// Stand-in for a Google Play services internal class, which can't be had here: the proxy side of
// a model delegate. It sends each call as a Binder transaction to the delegate's il0.
package com.google.android.gms.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class hl0 implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected hl0(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    /** A new data parcel for one call. */
    protected final Parcel a() {
        Parcel data = Parcel.obtain();
        data.writeString(descriptor);
        return data;
    }

    /** Sends a call and returns its reply, read from the start. */
    protected final Parcel a(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        transact(code, data, reply, 0);
        reply.setDataPosition(0);
        return reply;
    }

    /** Sends a call that has no reply. */
    protected final void b(int code, Parcel data) {
        transact(code, data, null, IBinder.FLAG_ONEWAY);
    }

    private void transact(int code, Parcel data, Parcel reply, int flags) {
        try {
            data.setDataPosition(0);
            binder.transact(code, data, reply, flags);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            data.recycle();
        }
    }
}
