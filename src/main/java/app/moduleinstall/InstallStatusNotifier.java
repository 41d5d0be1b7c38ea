/*
 * Delivers one ModuleInstallStatusUpdate to a listener when a ListenerHolder runs it;
 * notifyListener casts to InstallStatusListener, so the holder must hold one, and a failed
 * delivery does nothing.
 */
package app.moduleinstall;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.moduleinstall.InstallStatusListener;
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;

public final class InstallStatusNotifier implements ListenerHolder.Notifier {
    public final ModuleInstallStatusUpdate update;

    public InstallStatusNotifier(ModuleInstallStatusUpdate update) {
        this.update = update;
    }

    @Override
    public final void notifyListener(Object listener) {
        ((InstallStatusListener)listener).onInstallStatusUpdated(this.update);
    }

    @Override
    public final void onNotifyListenerFailed() {
    }
}
