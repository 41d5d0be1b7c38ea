package com.gallevo.sdk.core;

public final class WaitNode {

    /**
     * Built through the int constructor, so it records no thread.
     */
    public static final WaitNode EMPTY_NODE = new WaitNode(0);

    public volatile Thread waitingThread;

    public volatile WaitNode nextNode;

    /**
     * This is the normal constructor
     */
    public WaitNode() {
        // Records the constructing thread as the waiter, through the atomic helper.
        ActiveTripUploader.atomicHelper.putThread(this, Thread.currentThread());
    }

    /**
     * Used for the EMPTY_NODE instance
     * @param ignored - only used to tell this constructor apart from the normal one
     */
    public WaitNode(int ignored) { }

}
