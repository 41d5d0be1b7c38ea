/*
 * Holds the state of a suspended scanForBeacons call, with its fields keeping the locals needed
 * when the call resumes. invokeSuspend stores the incoming result, sets the sign bit of
 * resultLabel, and re-enters scanForBeacons with this object as the continuation.
 */
package com.gallevo.sdk.core;

import android.content.Context;

import java.util.HashMap;

public final class DetectionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int resultLabel;
   public final NearbyBeaconsScanner owner;
   public NearbyBeaconsScanCallback state;
   public kotlin.jvm.internal.Ref.ObjectRef settingsSource;
   public kotlin.jvm.internal.Ref.ObjectRef activeSession;
   public NearbyBeaconsScanner currentDetector;
   public HashMap cache;
   public Context context;
   public int step;

   public DetectionContinuation(NearbyBeaconsScanner owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resultLabel |= Integer.MIN_VALUE;
      // Passes null and zero for the ordinary arguments; the values kept across suspension come
      // from this object's fields.
      return this.owner.scanForBeacons(null, null, 0, 0, this);
   }
}
