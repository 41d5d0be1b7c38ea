// Stand-in for App Indexing's internal byte string (play-services-appindexing is not served here):
// a read-only run of bytes.
package com.google.android.gms.internal.icing;

public class zzct {
    private final byte[] bytes;

    public zzct(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int size() {
        return bytes.length;
    }
}
