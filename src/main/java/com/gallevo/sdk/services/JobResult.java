/*
 * Outcome of one job run; isSuccess is true only for SUCCESS.
 */
package com.gallevo.sdk.services;

public enum JobResult {
  SUCCESS(0),
  FAILURE(1),
  RETRY(2);

  private final int value;

  JobResult(int result) {
    this.value = result;
  }

  public final boolean isSuccess() {
    return this.value == SUCCESS.value;
  }
}
