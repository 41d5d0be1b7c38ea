// Stand-in for Google Play services' GCM network task (gcm is not served here): its service, tag
// and whether it persists, written into the scheduler's extras.
package com.google.android.gms.gcm;

import android.os.Bundle;

public class Task {
    public final String serviceName;
    public final String tag;
    public final boolean persisted;

    public Task(String serviceName, String tag, boolean persisted) {
        this.serviceName = serviceName;
        this.tag = tag;
        this.persisted = persisted;
    }

    public void toBundle(Bundle bundle) {
        bundle.putString("service", serviceName);
        bundle.putString("tag", tag);
        bundle.putBoolean("update_current", false);
        bundle.putBoolean("persisted", persisted);
    }
}
