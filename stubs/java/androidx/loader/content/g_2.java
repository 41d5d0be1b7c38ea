// Stand-in for Firebase Crashlytics' metadata persist task (firebase is not served here), under the
// obfuscated name app/crashlytics/CrashlyticsHandle uses: kind 3 persists the user id; kind 2 (from
// app.pipeline.PipelineHandler) runs a report's send task on the controller's queue.
package androidx.loader.content;

import com.google.android.gms.internal.measurement.y_2;
import com.google.firebase.crashlytics.internal.common.u_2;

public final class g_2 implements Runnable {
    private final int kind;
    private final u_2 controller;
    private final y_2 metadata;
    private final Runnable sendTask;

    public g_2(int kind, u_2 controller, y_2 metadata) {
        this.kind = kind;
        this.controller = controller;
        this.metadata = metadata;
        this.sendTask = null;
    }

    public g_2(int kind, u_2.Tasks worker, Runnable sendTask) {
        this.kind = kind;
        this.controller = null;
        this.metadata = null;
        this.sendTask = sendTask;
    }

    @Override
    public void run() {
        if (kind == 3) controller.persistedUserId = metadata.a;
        else if (kind == 2) sendTask.run();
    }
}
