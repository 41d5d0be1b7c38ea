/*
 * Singly linked node pairing a callback with an executor; next links to the following node, and
 * NONE is one shared node whose callback and executor are both null.
 */
package com.gallevo.sdk.core;

import java.util.concurrent.Executor;

public final class ListenerNode {
    public final static ListenerNode NONE = new ListenerNode(null, null);

    public ListenerNode next;
    public final Runnable runnable;
    public final Executor executor;

    public ListenerNode(Runnable runnable, Executor executor) {
        this.runnable = runnable;
        this.executor = executor;
    }
}
