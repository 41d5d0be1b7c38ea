// Stand-in for a Play services GCM internal interface (play-services-gcm is not served here): looks
// up a stored network task by its tag (and its kind).
package com.google.android.gms.internal.gcm;

public interface zzl {
    zzo zzd(String tag, int kind);

    zzo zzl(String tag);
}
