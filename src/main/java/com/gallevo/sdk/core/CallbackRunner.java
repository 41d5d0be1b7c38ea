/*
 * Runs callbacks on one background thread named ZdHandler, which is started when the class loads
 * and is not stopped here. A Handler and a ScheduledTaskHandler share that thread's looper, so
 * work sent through either of them runs on the same thread.
 */
package com.gallevo.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public abstract class CallbackRunner {

  public static final Handler handler;
  public static final androidx.loader.content.ScheduledTaskHandler looperExecutor;

  static {
    HandlerThread handlerThread = new HandlerThread("ZdHandler");
    handlerThread.start();
    handler = new Handler(handlerThread.getLooper());

    looperExecutor = new androidx.loader.content.ScheduledTaskHandler(handlerThread.getLooper());
  }

  public static void post(Context callContext, Runnable runnable) {
    postDelayed(callContext, runnable, 0);
  }

  public static void postDelayed(Context callContext, Runnable runnable, long delayTimeMillis) {
    SdkUtils2
      .sendDelayedMessage(callContext, runnable, delayTimeMillis, looperExecutor);
  }

  public static void postMessage(Runnable runnable) {
    // postMessage skips the context and the executor and sends the runnable straight to the
    // handler's queue.
    Message m = Message.obtain(handler, runnable);
    m.sendToTarget();
  }
}
