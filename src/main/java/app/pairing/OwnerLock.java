package app.pairing;

import java.util.concurrent.locks.ReentrantLock;

/**
 * A {@link ReentrantLock} that exposes its owner thread.
 */
public final class OwnerLock extends ReentrantLock {

    /**
     * Widens the protected getter; the result is null when no thread holds the lock and may be
     * stale once returned.
     */
    @Override
    public final Thread getOwner() {
        return super.getOwner();
    }
}
