/*
 * Carries out the helper's writes through five AtomicReferenceFieldUpdater instances given by the
 * caller, one per field of WaitNode and ActiveTripUploader. The two setters use lazySet. The three
 * compare-and-set methods loop on compareAndSet and give up only when the field no longer holds
 * expect, so false means a different value was present.
 */
package com.gallevo.sdk.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * {@link AtomicHelper} based on {@link AtomicReferenceFieldUpdater}.
 */
final class FieldUpdaterAtomicHelper extends AtomicHelper {
  final AtomicReferenceFieldUpdater<WaitNode, Thread> threadUpdater;
  final AtomicReferenceFieldUpdater<WaitNode, WaitNode> nextUpdater;
  final AtomicReferenceFieldUpdater<ActiveTripUploader, WaitNode> listenersUpdater;
  final AtomicReferenceFieldUpdater<ActiveTripUploader, ListenerNode> waitersUpdater;
  final AtomicReferenceFieldUpdater<ActiveTripUploader, Object> valueUpdater;

  /**
   * Stores the updaters as given; nothing here creates or checks them, so the caller decides which
   * fields each one reaches.
   */
  public FieldUpdaterAtomicHelper(
      AtomicReferenceFieldUpdater<WaitNode, Thread> threadUpdater,
      AtomicReferenceFieldUpdater<WaitNode, WaitNode> nextUpdater,
      AtomicReferenceFieldUpdater<ActiveTripUploader, WaitNode> listenersUpdater,
      AtomicReferenceFieldUpdater<ActiveTripUploader, ListenerNode> waitersUpdater,
      AtomicReferenceFieldUpdater<ActiveTripUploader, Object> valueUpdater) {
    this.threadUpdater = threadUpdater;
    this.nextUpdater = nextUpdater;
    this.listenersUpdater = listenersUpdater;
    this.waitersUpdater = waitersUpdater;
    this.valueUpdater = valueUpdater;
  }

  @Override
  public final void setThread(WaitNode node, Thread newValue) {
    // An ordered store without a full fence: another thread may keep seeing the old reference
    // until a later volatile write or CAS publishes it.
    threadUpdater.lazySet(node, newValue);
  }

  @Override
  public final void setNext(WaitNode node, WaitNode newValue) {
    nextUpdater.lazySet(node, newValue);
  }

  @Override
  public final boolean casListeners(
      ActiveTripUploader future, WaitNode expect, WaitNode update) {
    // Retry until the swap succeeds or the current value no longer matches expect.
    while (!listenersUpdater.compareAndSet(future, expect, update)) {
      // Example: expect is null but another thread has already installed a node, so get returns
      // non-null and the method returns false without writing.
      if (listenersUpdater.get(future) != expect) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final boolean casWaiters(
      ActiveTripUploader future, ListenerNode expect, ListenerNode update) {
    // Retry until the swap succeeds or the current value no longer matches expect.
    while (!waitersUpdater.compareAndSet(future, expect, update)) {
      if (waitersUpdater.get(future) != expect) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final boolean casValue(
      ActiveTripUploader future, Object expect, Object update) {
    // Retry until the swap succeeds or the current value no longer matches expect.
    while (!valueUpdater.compareAndSet(future, expect, update)) {
      if (valueUpdater.get(future) != expect) {
        return false;
      }
    }
    return true;
  }
}
