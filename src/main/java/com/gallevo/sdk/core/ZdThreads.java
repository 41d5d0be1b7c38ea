package com.gallevo.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The SDK's threads: one background HandlerThread on which the SDK's work runs in order, and the
 * main thread's handler.
 */
public final class ZdThreads {

  public static final HandlerThread syncThread = startThread();

  public static final Handler handler = new Handler(syncThread.getLooper());

  public static final Handler mainHandler = new Handler(Looper.getMainLooper());

  private ZdThreads() {
  }

  private static HandlerThread startThread() {
    HandlerThread thread = new HandlerThread("ZdSyncThread");
    thread.start();
    return thread;
  }

  /** Runs the task on the SDK thread. */
  public static void post(Context context, Runnable task) {
    if (!(task instanceof ScheduledTask)) {
      handler.post(task);
      return;
    }
    ScheduledTask scheduled = (ScheduledTask) task;
    handler.post(() -> {
      try {
        scheduled.run();
      } finally {
        scheduled.execute();
        scheduled.onCancel();
      }
    });
  }

  /** Runs the runnable on the SDK thread. */
  public static void postMessage(Runnable runnable) {
    handler.post(runnable);
  }
}
