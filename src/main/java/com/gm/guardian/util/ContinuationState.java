/*
 * Suspension state for SavedLocationGeofenceManager.fetchSavedLocations: resuming stores the
 * incoming result, sets the top bit of label and calls fetchSavedLocations again with this object
 * as its continuation and null as its first argument.
 */
package com.gm.guardian.util;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationState extends ContinuationImpl {
  public SavedLocationGeofenceManager manager;
  public Object result;
  public int label;
  public String key;
  public final SavedLocationGeofenceManager owner;

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    this.label = this.label | Integer.MIN_VALUE;
    return this.owner.fetchSavedLocations(null, this);
  }

  public ContinuationState(SavedLocationGeofenceManager owner, Continuation continuation) {
    super(continuation);
    this.owner = owner;
  }
}
