package com.gallevo.sdk.core;

/**
 * Atomic updates of {@link WaitNode} and {@link ActiveTripUploader} fields.
 */
public abstract class AtomicHelper {
  public abstract void setThread(WaitNode node, Thread thread);

  /** setThread under the name WaitNode's constructor calls it. */
  public final void putThread(WaitNode node, Thread thread) {
    setThread(node, thread);
  }

  public abstract void setNext(WaitNode node, WaitNode next);

  /**
   * Each CAS method returns true only when the field held expect and now holds update.
   */
  public abstract boolean casValue(ActiveTripUploader future, Object expect, Object update);
  public abstract boolean casListeners(ActiveTripUploader future, WaitNode expect, WaitNode update);
  public abstract boolean casWaiters(ActiveTripUploader future, ListenerNode expect, ListenerNode update);
}
