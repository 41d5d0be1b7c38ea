/*
 * Bridges a status callback to a task: onResult completes taskSource with a null result when the
 * status succeeds, or fails it with an exception built from that status.
 */
package app.moduleinstall;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class StatusVoidCallback extends IStatusCallback.Stub {
    public final TaskCompletionSource taskSource;

    public StatusVoidCallback(TaskCompletionSource taskSource) {
        super();
        this.taskSource = taskSource;
    }

    @Override
    public final void onResult(Status status) {
        TaskUtil.trySetResultOrApiException(status, null, this.taskSource);
    }
}
