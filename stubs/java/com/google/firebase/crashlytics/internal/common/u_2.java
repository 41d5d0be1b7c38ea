// Stand-in for Firebase Crashlytics' controller (firebase is not served here): the user metadata (e),
// the task queue (f) that persists it, and the user id last persisted; for sending at crash time,
// the settings last handed to it (k), the folder of stored report files (j), the report server
// they go to (b) and the sender of the session reports (s, set by whoever sends them).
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

    /** The name of the report server (stubs.sdkserver.SdkServer's service) reports are sent to. */
    public static final String C = "crashlytics";

    public final String b = C;
    public final SettingsHolder k = new SettingsHolder();
    public volatile java.io.File reportsDirectory;
    public volatile ReportsSender s;

    /** The stored report files, oldest first (none without a reports folder). */
    public java.util.List<java.io.File> j() {
        java.util.ArrayList<java.io.File> files = new java.util.ArrayList<>();
        java.io.File[] listed = reportsDirectory == null ? null : reportsDirectory.listFiles();
        if (listed != null) {
            java.util.Arrays.sort(listed, (x, y) -> Long.compare(x.lastModified(), y.lastModified()));
            files.addAll(java.util.Arrays.asList(listed));
        }
        return files;
    }

    /** A report file sent under settings that expired already is dropped instead. */
    public static void c(java.io.File file, long settingsExpireAtMillis) {
        if (settingsExpireAtMillis < System.currentTimeMillis()) file.delete();
    }

    /** A task that completes once every task queued on the controller's queue before it has run. */
    public static com.google.android.gms.tasks.Task<Void> b(u_2 controller) {
        com.google.android.gms.tasks.TaskCompletionSource<Void> done = new com.google.android.gms.tasks.TaskCompletionSource<>();
        controller.f.a(() -> done.trySetResult(null));
        return done.getTask();
    }

    /** The settings the controller sends under. */
    public static final class SettingsHolder {
        public volatile ek.a_2 settings;

        public com.google.android.gms.tasks.Task<Void> k(ek.a_2 value) {
            settings = value;
            return com.google.android.gms.tasks.Tasks.forResult(null);
        }
    }

    /** Sends the session reports under a send state. */
    public interface ReportsSender {
        com.google.android.gms.tasks.Task<?> t(java.util.concurrent.Executor executor, a0_2 state);
    }
}
