/*
 * Trip states that pick which foreground notification TripService requests.
 */
package com.gallevo.sdk.services;

public enum TripState {
  MAYBE_IN_DRIVE,
  IN_DRIVE,
  IDLE;
}
