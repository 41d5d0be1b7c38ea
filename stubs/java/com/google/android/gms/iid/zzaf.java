// Stand-in for Play services' instance-id callback handler (Play services' iid is not served
// here): it keeps the last callback intent received from the services.
package com.google.android.gms.iid;

import android.content.Intent;

public class zzaf {
    private volatile Intent last;

    public void zzh(Intent intent) {
        last = intent;
    }

    public Intent last() {
        return last;
    }
}
