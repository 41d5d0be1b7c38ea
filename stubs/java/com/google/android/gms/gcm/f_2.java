// Stand-in for Google Play services' GCM scheduler driver (gcm is not served here): cancel all
// tasks of a component, cancel one by tag, schedule one.
package com.google.android.gms.gcm;

import android.content.ComponentName;

public interface f_2 {
    boolean d(ComponentName componentName);

    boolean g(ComponentName componentName, String tag);

    boolean i(Task task);
}
