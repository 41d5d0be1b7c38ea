/*
 * Handles the result of a module install request: it records any response in the shared
 * AtomicReference, completes the caller's task from the status, and unregisters the install status
 * listener from the client once no more updates are expected.
 */
package app.moduleinstall;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.moduleinstall.InstallStatusListener;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.common.moduleinstall.internal.zaa;
import com.google.android.gms.common.moduleinstall.internal.zay;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicReference;

public final class ModuleInstallCallback extends zaa {
    public final TaskCompletionSource taskSource;
    public final AtomicReference responseRef;
    public final zay client;
    public final InstallStatusListener listener;

    public ModuleInstallCallback(zay client, AtomicReference responseRef, TaskCompletionSource taskSource, InstallStatusListener listener) {
        super();
        this.client = client;
        this.responseRef = responseRef;
        this.taskSource = taskSource;
        this.listener = listener;
    }

    @Override
    public final void zad(Status status, ModuleInstallResponse response) {
        // A null response leaves any earlier value in responseRef in place.
        if (response != null) {
            this.responseRef.set(response);
        }

        // Completes the task with no value on success, or fails it with an exception built from
        // the status.
        TaskUtil.trySetResultOrApiException(status, null, this.taskSource);
        // On success the listener stays registered unless the response is present and zaa()
        // returns true; every failing status goes on to unregister it.
        if (status.isSuccess()) {
            if (response == null || !response.zaa()) {
                return;
            }
        }
        // Stop listening for install status updates
        ListenerHolder.ListenerKey key = ListenerHolders.createListenerKey(this.listener, "InstallStatusListener");
        // The key pairs this listener with the tag "InstallStatusListener", and the int is passed
        // on unchanged.
        this.client.doUnregisterEventListener(key, 27306);

    }
}
