/*
 * Suspension state for SavedLocationGeofenceManager.onGeofenceTransition, with public fields for a
 * key, event type, location, iterator and end time beside the label and result; resuming re-enters
 * onGeofenceTransition with this object and nulls for its other four arguments.
 */
package com.gm.guardian.util;

import android.location.Location;

import com.gm.guardian.data.remote.guardian.model.savedLocations.request.SavedLocationEventType;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SavedLocationsContinuation extends ContinuationImpl {
  public SavedLocationGeofenceManager manager;
  public Object result;
  public int label;
  public String key;
  public SavedLocationEventType event;
  public Location location;
  public Iterator itr;
  public long endTime;
  public final SavedLocationGeofenceManager owner;

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    // OR with Integer.MIN_VALUE keeps the low bits and sets the sign bit: a label of 2 becomes
    // -2147483646.
    this.label = this.label | Integer.MIN_VALUE;
    return this.owner.onGeofenceTransition(null, null, null, null, this);
  }

  public SavedLocationsContinuation(SavedLocationGeofenceManager owner, Continuation continuation) {
    super(continuation);
    this.owner = owner;
  }
}
