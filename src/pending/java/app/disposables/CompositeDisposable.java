/*
 * Keeps a set of Disposables and disposes them all together. add and remove change a lazily
 * created DisposableSet while holding this object's lock. Each change is first checked against the
 * volatile disposed flag and checked again inside the lock. Once dispose has run, the set is
 * detached and every member disposed outside the lock. Any later add disposes its argument at once
 * and returns false.
 */
package app.disposables;

import app.util.CoreUtils;

import java.util.ArrayList;
import java.util.List;

import disposal.DisposableContainer;
import helpers.DisposableSet;
import helpers.ExceptionHelper;
import io.reactivexport.exceptions.CompositeException;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    /**
     * Volatile so the unlocked first check in each method sees a dispose made on another thread.
     */
    public volatile boolean disposed;
    /**
     * Created on the first add, changed only under the lock, and set to null by dispose.
     */
    public DisposableSet resources;

    /**
     * Tries every entry in the raw key table, skipping empty slots because null fails instanceof.
     * All members are disposed before any failure is rethrown.
     */
    public static void disposeAll(DisposableSet set) {
        if (set == null) return;
        List errors = null;
        for (Object o : set.keys) {
            if (o instanceof Disposable) {
                try {
                    ((Disposable) o).dispose();
                } catch (Throwable t) {
                    // Each failure is first passed to CoreUtils.rethrowIfFatal; the ones that come
                    // back are collected.
                    CoreUtils.rethrowIfFatal(t);
                    if (errors == null) errors = new ArrayList();
                    errors.add(t);
                }
            }
        }
        if (errors != null) {
            // One failure is thrown through ExceptionHelper.wrap, and two or more are thrown
            // together as a CompositeException.
            if (errors.size() == 1) {
                throw ExceptionHelper.wrap((Throwable) errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public final boolean add(Disposable disposable) {
        if (disposable == null) {
            throw new NullPointerException("disposable is null");
        }
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    DisposableSet set = resources;
                    if (set == null) {
                        set = new DisposableSet();
                        resources = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }
        // Reached when the container is already disposed, so the new resource is disposed here and
        // not kept.
        disposable.dispose();
        return false;
    }

    @Override
    public final boolean remove(Disposable disposable) {
        if (disposable == null) {
            throw new NullPointerException("disposables is null");
        }
        if (disposed) return false;
        synchronized (this) {
            if (!disposed) {
                DisposableSet set = resources;
                if (set != null) {
                    Object[] table = set.keys;
                    int mask = set.mask;
                    // The hash is spread by multiplying and then XOR-ing the high half into the
                    // low half, and masking selects a slot. With mask 15, only the low four bits
                    // choose the slot.
                    int hash = disposable.hashCode() * -1640531527;
                    int index = ((hash >>> 16) ^ hash) & mask;
                    Object element = table[index];
                    if (element != null) {
                        if (element.equals(disposable)) {
                            set.removeEntry(index, mask, table);
                        } else {
                            // Linear probing until the entry or an empty slot is found
                            Object e2;
                            do {
                                index = (index + 1) & mask;
                                e2 = table[index];
                                // An empty slot ends the probe, meaning the disposable is not in
                                // the set, so false is returned without changing anything.
                                if (e2 == null) return false;
                            } while (!e2.equals(disposable));
                            set.removeEntry(index, mask, table);
                        }
                        // The entry is removed but not disposed; removeAndDispose adds that step.
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final boolean removeAndDispose(Disposable disposable) {
        if (remove(disposable)) {
            // The resource is disposed only when it was actually in the set.
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public final void dispose() {
        if (disposed) return;
        DisposableSet set;
        synchronized (this) {
            // The check is repeated under the lock so that only one caller takes the set;
            // disposeAll then runs outside the lock.
            if (disposed) return;
            disposed = true;
            set = resources;
            resources = null;
        }
        disposeAll(set);
    }

    @Override
    public final boolean isDisposed() {
        return disposed;
    }
}
