/*
 * Marker interface for the bitmap descriptor factory binder; it declares no methods.
 */
package com.google.android.gms.maps.model.m;

import android.os.IInterface;

public interface b_2 extends IInterface {
}
