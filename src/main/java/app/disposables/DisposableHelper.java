package app.disposables;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Ends the SDK's disposables. A disposable held in an AtomicReference is swapped for the
 * DISPOSED mark and ended once, however often it is disposed; any other disposable is ended
 * directly.
 */
public enum DisposableHelper implements Disposable {
    DISPOSED;

    @SuppressWarnings("unchecked")
    public static boolean dispose(Object target) {
        if (target instanceof AtomicReference) {
            AtomicReference<Object> ref = (AtomicReference<Object>) target;
            if (ref.get() != DISPOSED) {
                Object current = ref.getAndSet(DISPOSED);
                if (current != DISPOSED) {
                    if (current instanceof Disposable) {
                        ((Disposable) current).dispose();
                    }
                    return true;
                }
            }
            return false;
        }
        if (target instanceof Disposable) {
            ((Disposable) target).dispose();
            return true;
        }
        return false;
    }

    public static boolean isDisposed(Disposable disposable) {
        return disposable == DISPOSED;
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return true;
    }
}
