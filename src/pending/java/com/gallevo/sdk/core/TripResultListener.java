package com.gallevo.sdk.core;

import com.gallevo.sdk.data.Trip;

/**
 * Receives a finished trip along with its coroutine job and event listener.
 */
public interface TripResultListener {
  void onTripResult(Trip trip, Coroutines.CoroutineJob coroutineJob, TripEventListener eventListener);
}
