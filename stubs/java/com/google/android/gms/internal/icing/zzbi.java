// Stand-in for App Indexing's internal value source (play-services-appindexing is not served here):
// reads one value when asked.
package com.google.android.gms.internal.icing;

public interface zzbi {
    Object zzl();
}
