package com.gallevo.sdk.core;

import android.os.HandlerThread;

import androidx.loader.content.k_2;

public abstract class SetupReceiverHandlerHolder
{
  public static final k_2 setupHandler;
  
  static
  {
    // The thread is started once, at class load, and is never quit here.
    final HandlerThread handlerThread = new HandlerThread("ZDBaseSetupReceiverHandler");
    handlerThread.start();
    setupHandler = new k_2(handlerThread.getLooper());
  }
}
