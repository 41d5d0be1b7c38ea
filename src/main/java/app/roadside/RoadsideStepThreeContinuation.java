/*
 * Resume frame for RoadsideViewModel.startRoadsideRequest, storing the last result, step counter
 * and one saved view model.
 */
package app.roadside;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RoadsideStepThreeContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final RoadsideViewModel service;
   public RoadsideViewModel currentService;

   public RoadsideStepThreeContinuation(RoadsideViewModel service, Continuation continuation) {
      super(continuation);
      this.service = service;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit flags the resumption, and the low bits still hold the step number.
      this.label |= Integer.MIN_VALUE;
      return this.service.startRoadsideRequest(this);
   }
}
