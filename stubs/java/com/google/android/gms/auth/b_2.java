package com.google.android.gms.auth;

import android.os.IBinder;

/** Stand-in for Play services auth's internal service call (its type is not public in the served library): one call on the bound service. */
public interface b_2 {
    Object zza(IBinder binder) throws Exception;
}
