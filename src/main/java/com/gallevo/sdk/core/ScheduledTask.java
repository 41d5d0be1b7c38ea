package com.gallevo.sdk.core;

/**
 * A unit of SDK work handed to {@link ZdThreads#post} to run on the SDK's own thread.
 */
public interface ScheduledTask extends Runnable {
  @Override
  void run();

  /**
   * Called on the SDK thread once run() has ended, to close what the poster holds open (a
   * broadcast's pending result).
   */
  default void execute() {
  }

  /** The same closing hook under the name the receivers' tasks give it. */
  default void onCancel() {
  }
}
