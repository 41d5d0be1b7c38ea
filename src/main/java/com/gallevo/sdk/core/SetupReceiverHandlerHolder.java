/*
 * Starts one background HandlerThread when the class is first loaded and exposes a
 * ScheduledTaskHandler bound to that thread's looper, so work posted through setupHandler runs on
 * that thread. Nothing here ever quits the thread.
 */
package com.gallevo.sdk.core;

import android.os.HandlerThread;

import androidx.loader.content.ScheduledTaskHandler;

public abstract class SetupReceiverHandlerHolder
{
  public static final ScheduledTaskHandler setupHandler;
  
  static
  {
    final HandlerThread handlerThread = new HandlerThread("ZDBaseSetupReceiverHandler");
    // start must come before getLooper, which returns null for a thread that is not alive.
    handlerThread.start();
    setupHandler = new ScheduledTaskHandler(handlerThread.getLooper());
  }
}
