/*
 * Implements Disposable on top of an AtomicReference whose held object is read and swapped
 * atomically. The mode field picks the behaviour. In mode 0 the reference holds a Runnable that
 * dispose runs. In any other mode the reference holds a Disposable, and dispose and isDisposed
 * delegate to DisposableHelper. Both constructors shown set mode to 1.
 */
package app.disposables;


import java.util.concurrent.atomic.AtomicReference;

public final class RunnableDisposable extends AtomicReference implements Disposable {
    // 0 holds a Runnable run on dispose; otherwise holds a Disposable
    public final int mode;

    public RunnableDisposable(RunnableDisposable copy) {
        super();
        this.mode = 1;
        // lazySet stores the given instance as the held reference without a full memory barrier;
        // later get calls on this object return it.
        lazySet(copy);
    }

    public RunnableDisposable() {
        super();
        this.mode = 1;
    }

    @Override
    public final void dispose() {
        switch (mode) {
            case 0:
                if (get() != null) {
                    // getAndSet(null) lets exactly one of several concurrent dispose calls receive
                    // the Runnable, so it runs at most once.
                    Runnable r = (Runnable) getAndSet(null);
                    if (r != null) r.run();
                }
                return;
            default:
                DisposableHelper.dispose(this);
        }
    }

    @Override
    public final boolean isDisposed() {
        switch (mode) {
            case 0:
                // In mode 0 a cleared reference is what marks this object as disposed.
                return get() == null;
            default:
                // The held object is cast to Disposable, so in this mode the reference must hold a
                // Disposable or null.
                return DisposableHelper.isDisposed((Disposable) get());
        }
    }

    @Override
    public final String toString() {
        switch (mode) {
            case 0:
                // Prints, for example, "RunnableDisposable(disposed=false, " followed by the held
                // object and ")".
                StringBuilder sb = new StringBuilder("RunnableDisposable(disposed=");
                sb.append(isDisposed());
                sb.append(", ");
                Object obj = get();
                sb.append(obj);
                sb.append(")");
                return sb.toString();
            default:
                return super.toString();
        }
    }
}
