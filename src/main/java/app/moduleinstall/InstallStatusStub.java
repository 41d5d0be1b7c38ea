/*
 * Receives module install status updates through zab and hands each to the stored ListenerHolder
 * wrapped in an InstallStatusNotifier, so delivery goes through the holder and not straight to the
 * listener.
 */
package app.moduleinstall;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;
import com.google.android.gms.common.moduleinstall.internal.zag;

public final class InstallStatusStub extends zag {
    public final ListenerHolder listenerHolder;

    public InstallStatusStub(ListenerHolder listenerHolder) {
        this.listenerHolder = listenerHolder;
    }

    @Override
    public final void zab(final ModuleInstallStatusUpdate update) {
        InstallStatusNotifier notifier = new InstallStatusNotifier(update);
        this.listenerHolder.notifyListener(notifier);
    }
}
