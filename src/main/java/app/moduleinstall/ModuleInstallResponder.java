/*
 * resultCode 0 selects the availability callback zae, 1 the status-only zab, 2 the install
 * response zad and 3 the intent response zac; the chosen callback completes taskSource with its
 * response, or with null in the case of zab.
 */
package app.moduleinstall;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.common.moduleinstall.internal.zaa;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Completes the task from the one callback selected by resultCode; other callbacks go to the default handling.
 */
public final class ModuleInstallResponder extends zaa {
    public final TaskCompletionSource taskSource;
    public final int resultCode;

    public ModuleInstallResponder(TaskCompletionSource taskSource, int resultCode) {
        super();
        this.resultCode = resultCode;
        this.taskSource = taskSource;
    }

    @Override
    public final void zab(Status status) {
        // Only code 1 completes the task here, with a null result, because this callback carries
        // only a status; for example, a responder built with code 2 sends zab to the base class.
        switch(resultCode) {
            case 1:
                TaskUtil.trySetResultOrApiException(status, null, this.taskSource);
                return;
            default:
                super.zab(status);
                return;
        }
    }

    @Override
    public final void zac(Status status, ModuleInstallIntentResponse response) {
        // Code 3 completes the task with the intent response, or fails it with an exception from
        // the status.
        switch(resultCode) {
            case 3:
                TaskUtil.trySetResultOrApiException(status, response, this.taskSource);
                return;
            default:
                super.zac(status, response);
                return;
        }
    }

    @Override
    public final void zad(Status status, ModuleInstallResponse response) {
        // Code 2 completes the task with the install response; for any other code the call goes to
        // the base class.
        switch(resultCode) {
            case 2:
                TaskUtil.trySetResultOrApiException(status, response, this.taskSource);
                return;
            default:
                super.zad(status, response);
                return;
        }
    }

    @Override
    public final void zae(Status status, ModuleAvailabilityResponse response) {
        // Code 0 completes the task with the availability response when the status succeeds.
        switch(resultCode) {
            case 0:
                TaskUtil.trySetResultOrApiException(status, response, this.taskSource);
                return;
            default:
                super.zae(status, response);
        }
    }
}
