// Stand-in for Firebase instance ids (firebase is not served here): with no
// Play services here, every token request fails with SERVICE_NOT_AVAILABLE. Holds its executor (a)
// and request channel (d).
package com.google.firebase.iid;

import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseInstanceId {
    /** The token store. */
    public static final cache.CachingManager j = new cache.CachingManager();

    public final Executor a = Executors.newSingleThreadExecutor();
    public final Rpc d = new Rpc();

    /** Schedules a background sync after delay ms: nothing to sync without Play services. */
    public static void d(long delay, Object syncTask) {
    }

    public static final class Rpc {
        public Task<Bundle> sendRequest(String sender, String subtype, String scope, Bundle extras) {
            return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
        }

        public Task<Object> extractResponse(Task<Bundle> response) {
            return response.continueWith(Executors.newSingleThreadExecutor(), task -> {
                Bundle bundle = task.getResult();
                return bundle == null ? null : bundle.getString("registration_id");
            });
        }
    }
}
