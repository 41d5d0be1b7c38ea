// Stand-in for a Play services app-indexing internal holder (play-services / firebase app indexing is
// not served here): the app-indexing API the user-actions client is made for.
package com.google.android.gms.internal.icing;

public final class zzf {
    public static final String zzg = "AppIndexing.API";

    private zzf() {
    }
}
