// Stand-in for Firebase Crashlytics' controller (firebase is not served here): the user metadata (e),
// the task queue (f) that persists it, and the user id last persisted.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.internal.measurement.y_2;

public final class u_2 {
    public final y_2 e = new y_2();
    public final Tasks f = new Tasks();
    public volatile String persistedUserId;

    /** Runs each queued task in order on one background thread. */
    public static final class Tasks {
        private final java.util.concurrent.ExecutorService executor =
                java.util.concurrent.Executors.newSingleThreadExecutor(r -> {
                    Thread t = new Thread(r, "crashlytics-tasks");
                    t.setDaemon(true);
                    return t;
                });

        public void a(Runnable task) {
            executor.execute(task);
        }
    }
}
