/*
 * Mutable holder that pairs an argument array with a Listener.
 */
package app.pending;

import listeners.Listener;

public final class PendingCall {
    public Object[] args;
    public Listener listener;
}
