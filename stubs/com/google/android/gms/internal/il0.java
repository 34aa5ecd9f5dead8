// Stand-in for a Google Play services internal class, which can't be had here: the local side of
// a model delegate. A Binder whose calls (sent by hl0 proxies) are handed to a(code, data, reply).
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class il0 extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.readString(); // the descriptor hl0.a() wrote
        return a(code, data, reply);
    }

    /** Runs one call; the delegates of the maps stand-in override it. */
    protected boolean a(int code, Parcel data, Parcel reply) {
        return false;
    }
}
