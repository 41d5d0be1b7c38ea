package com.gallevo.sdk.core;

import java.util.concurrent.CancellationException;

public final class TaskResult {
  public final Throwable cause;

  // Shared instances without a cause; left null when causes are recorded.
  public static TaskResult CANCELLED;
  public static TaskResult COMPLETED;

  public TaskResult(CancellationException cause) {
    this.cause = cause;
  }

  static {
    // When causes are recorded, both shared instances stay null and callers must build their own
    // results.
    if (ActiveTripUploader.recordCancellationCauses) {
      CANCELLED = null;
      COMPLETED = null;
    } else {
      CANCELLED = new TaskResult(null);
      COMPLETED = new TaskResult(null);
    }
  }
}
