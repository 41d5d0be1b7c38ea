/*
 * Callback delivering a finished Trip together with a coroutine Job and an event listener.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.data.Trip;

public interface TripResultListener {
  void onTripResult(Trip trip, kotlinx.coroutines.Job coroutineJob, TripEventListener eventListener);
}
