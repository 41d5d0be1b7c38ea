/*
 * unregister removes the stored lambda from one of PopupController's two listener collections
 * while holding PopupController.LOCK.
 */
package app.collect;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * A class that allows a callback to later be removed from PopupController.
 */
public final class CallbackRemover implements CarouselFragment {
    public final int kind;
    public final u30.b_2 callback;

    public CallbackRemover(kotlin.jvm.internal.Lambda callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void unregister() {
        // Kind 0 targets sessionListeners; any other kind targets listeners and is then followed
        // by a notifyListeners call.
        switch (kind) {
            case 0:
                Function2 sessionCallback = (Function2) this.callback;
                synchronized (PopupController.LOCK) {
                    PopupController.sessionListeners.remove(sessionCallback);
                    Unit unit = Unit.INSTANCE;
                }
                break;
            default:
                Function1 dataCallback = (Function1) this.callback;
                synchronized (PopupController.LOCK) {
                    PopupController.listeners.remove(dataCallback);
                }
                // Made after leaving the synchronized block, so the lock is not held on entry.
                PopupController.notifyListeners(CountryByRegion.INSTANCE);
        }
    }
}
