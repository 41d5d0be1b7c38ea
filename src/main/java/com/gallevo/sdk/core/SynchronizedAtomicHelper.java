/*
 * Does compare-and-set by locking the ActiveTripUploader itself, so each swap is atomic only
 * against other calls that lock the same object. The two setters write fields directly without
 * taking any lock.
 */
package com.gallevo.sdk.core;

/**
 * {@link AtomicHelper} based on synchronized access to its contained
 * fields.
 */
final class SynchronizedAtomicHelper extends AtomicHelper {
  public SynchronizedAtomicHelper() {
    super();
  }

  @Override
  public final void setThread(WaitNode node, Thread newValue) {
    // A plain field write with no lock, so its visibility to other threads depends on the field's
    // declaration.
    node.waitingThread = newValue;
  }

  @Override
  public final void setNext(WaitNode node, WaitNode newValue) {
    node.nextNode = newValue;
  }

  @Override
  public final boolean casListeners(
      ActiveTripUploader future, WaitNode expect, WaitNode update) {
    // Checks and writes under the future's monitor. When the current field differs from expect by
    // reference, it returns false and writes nothing.
    synchronized (future) {
      if (future.listeners != expect) {
        return false;
      }
      future.listeners = update;
      return true;
    }
  }

  @Override
  public final boolean casWaiters(
      ActiveTripUploader future, ListenerNode expect, ListenerNode update) {
    synchronized (future) {
      if (future.waiters != expect) {
        return false;
      }
      future.waiters = update;
      return true;
    }
  }

  @Override
  public final boolean casValue(
      ActiveTripUploader future, Object expect, Object update) {
    synchronized (future) {
      if (future.value != expect) {
        return false;
      }
      future.value = update;
      return true;
    }
  }
}
