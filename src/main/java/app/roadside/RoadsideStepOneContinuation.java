/*
 * Resume frame for RoadsideViewModel.linkPartnerAccount, with its step counter, last result and
 * one saved view model.
 */
package app.roadside;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RoadsideStepOneContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final RoadsideViewModel service;
   public RoadsideViewModel currentService;

   public RoadsideStepOneContinuation(RoadsideViewModel service, Continuation continuation) {
      super(continuation);
      this.service = service;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // Every resumption passes null as the first argument, whatever the original call received.
      return this.service.linkPartnerAccount(null, this);
   }
}
