// Stand-in for App Indexing's internal settings reader (play-services-appindexing is not served
// here): reads a secure setting by key, with a default when it is not set.
package com.google.android.gms.internal.icing;

import android.content.ContentResolver;
import android.provider.Settings;

public final class zzax {
    private zzax() {
    }

    public static String zza(ContentResolver resolver, String key, String defaultValue) {
        String value = Settings.Secure.getString(resolver, key);
        return value != null ? value : defaultValue;
    }
}
