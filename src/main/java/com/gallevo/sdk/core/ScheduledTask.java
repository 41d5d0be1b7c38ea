package com.gallevo.sdk.core;

/**
 * A unit of SDK work handed to {@link ZdThreads#post} to run on the SDK's own thread.
 */
public interface ScheduledTask extends Runnable {
  @Override
  void run();

  /** Called when the task is dropped before it runs. */
  default void onCancel() {
  }
}
