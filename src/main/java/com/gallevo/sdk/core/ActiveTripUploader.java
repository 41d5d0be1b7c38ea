package com.gallevo.sdk.core;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.concurrent.locks.LockSupport;

/**
 * The SDK's settable future (ValueFilter's base), as the worker's result: completes once with a
 * value, a failure or a cancellation, wakes the threads blocked in get() (the WaitNode stack in
 * listeners) and runs the added callbacks (the ListenerNode chain in waiters) on their
 * executors. The fields change only through atomicHelper.
 */
public abstract class ActiveTripUploader<V> implements ListenableFuture<V> {

  /** When set, each cancellation records its own TaskResult with a cause. */
  public static final boolean recordCancellationCauses = false;

  public static final AtomicHelper atomicHelper = createHelper();

  private static final Object NULL = new Object();

  volatile Object value;

  volatile WaitNode listeners;

  volatile ListenerNode waiters;

  private static AtomicHelper createHelper() {
    try {
      return new FieldUpdaterAtomicHelper(
          AtomicReferenceFieldUpdater.newUpdater(WaitNode.class, Thread.class, "waitingThread"),
          AtomicReferenceFieldUpdater.newUpdater(WaitNode.class, WaitNode.class, "nextNode"),
          AtomicReferenceFieldUpdater.newUpdater(ActiveTripUploader.class, WaitNode.class, "listeners"),
          AtomicReferenceFieldUpdater.newUpdater(
              ActiveTripUploader.class, ListenerNode.class, "waiters"),
          AtomicReferenceFieldUpdater.newUpdater(ActiveTripUploader.class, Object.class, "value"));
    } catch (RuntimeException e) {
      return new SynchronizedAtomicHelper();
    }
  }

  /** Completes with the value; false when the future was already complete. */
  public boolean set(V newValue) {
    if (atomicHelper.casValue(this, null, newValue == null ? NULL : newValue)) {
      complete();
      return true;
    }
    return false;
  }

  public boolean accept(V newValue) {
    return set(newValue);
  }

  /** Completes with the failure that get() reports as an ExecutionException. */
  public boolean setException(Throwable throwable) {
    if (atomicHelper.casValue(this, null, new Failure(throwable))) {
      complete();
      return true;
    }
    return false;
  }

  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    Object cancelled = recordCancellationCauses
        ? new TaskResult(new CancellationException("Future.cancel() was called."))
        : TaskResult.CANCELLED;
    if (atomicHelper.casValue(this, null, cancelled)) {
      complete();
      return true;
    }
    return false;
  }

  @Override
  public boolean isCancelled() {
    return value instanceof TaskResult;
  }

  @Override
  public boolean isDone() {
    return value != null;
  }

  @Override
  public V get() throws InterruptedException, ExecutionException {
    try {
      return get(-1L, TimeUnit.NANOSECONDS);
    } catch (TimeoutException e) {
      throw new IllegalStateException(e);
    }
  }

  /** A negative timeout waits without a limit. */
  @Override
  public V get(long timeout, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    if (Thread.interrupted()) {
      throw new InterruptedException();
    }
    Object current = value;
    if (current != null) {
      return getDoneValue(current);
    }
    long deadline = timeout < 0 ? 0L : System.nanoTime() + unit.toNanos(timeout);
    WaitNode node = new WaitNode();
    WaitNode head;
    do {
      head = listeners;
      atomicHelper.setNext(node, head);
    } while (!atomicHelper.casListeners(this, head, node));
    while (true) {
      current = value;
      if (current != null) {
        return getDoneValue(current);
      }
      if (timeout < 0) {
        LockSupport.park(this);
      } else {
        long remaining = deadline - System.nanoTime();
        if (remaining <= 0) {
          atomicHelper.setThread(node, null);
          throw new TimeoutException();
        }
        LockSupport.parkNanos(this, remaining);
      }
      if (Thread.interrupted()) {
        atomicHelper.setThread(node, null);
        throw new InterruptedException();
      }
    }
  }

  @Override
  public void addListener(Runnable listener, Executor executor) {
    ListenerNode head = waiters;
    if (head != ListenerNode.NONE) {
      ListenerNode callback = new ListenerNode(listener, executor);
      do {
        callback.next = head;
        if (atomicHelper.casWaiters(this, head, callback)) {
          return;
        }
        head = waiters;
      } while (head != ListenerNode.NONE);
    }
    executor.execute(listener);
  }

  @SuppressWarnings("unchecked")
  private V getDoneValue(Object done) throws ExecutionException {
    if (done instanceof TaskResult) {
      CancellationException exception = new CancellationException("Task was cancelled.");
      exception.initCause(((TaskResult) done).cause);
      throw exception;
    }
    if (done instanceof Failure) {
      throw new ExecutionException(((Failure) done).cause);
    }
    return done == NULL ? null : (V) done;
  }

  /** Wakes every waiting thread, then runs the callbacks in the order they were added. */
  private void complete() {
    WaitNode node;
    do {
      node = listeners;
    } while (!atomicHelper.casListeners(this, node, WaitNode.EMPTY_NODE));
    for (; node != null; node = node.nextNode) {
      Thread thread = node.waitingThread;
      if (thread != null) {
        atomicHelper.setThread(node, null);
        LockSupport.unpark(thread);
      }
    }
    ListenerNode callbacks;
    do {
      callbacks = waiters;
    } while (!atomicHelper.casWaiters(this, callbacks, ListenerNode.NONE));
    ListenerNode reversed = null;
    while (callbacks != null) {
      ListenerNode next = callbacks.next;
      callbacks.next = reversed;
      reversed = callbacks;
      callbacks = next;
    }
    for (; reversed != null; reversed = reversed.next) {
      try {
        reversed.executor.execute(reversed.runnable);
      } catch (RuntimeException e) {
        SdkUtils.logDebug("ActiveTripUploader", "complete", "Callback could not run: %s", e);
      }
    }
  }

  private static final class Failure {
    final Throwable cause;

    Failure(Throwable cause) {
      this.cause = cause;
    }
  }
}
