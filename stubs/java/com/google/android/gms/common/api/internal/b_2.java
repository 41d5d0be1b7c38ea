// Stand-in for Play services' client that joins two API connections (its fields are obfuscated
// and not public in the served play-services-base): the connection results so far (m: the
// current one, n: the settled one), the connection hint (l), whether a suspension was passed on
// (o), the inner client (b) and the app's callbacks (e), all guarded by p.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class b_2 {
    public final Lock p = new ReentrantLock();
    public ConnectionResult m;
    public ConnectionResult n;
    public Bundle l;
    public boolean o;
    public final zabz b;
    public final Callbacks e;

    public b_2(zabz b, Callbacks e) {
        this.b = b;
        this.e = e;
    }

    /** The app's side of the connection. */
    public interface Callbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);

        void onConnectionFailed(ConnectionResult result);
    }

    /** Settles the current result: a success connects with the hint, a failure is reported. */
    public static void d(b_2 client) {
        ConnectionResult result = client.m;
        if (result == null) {
            return;
        }
        client.n = result;
        if (result.isSuccess()) {
            client.e.onConnected(client.l);
        } else {
            client.e.onConnectionFailed(result);
        }
    }
}
