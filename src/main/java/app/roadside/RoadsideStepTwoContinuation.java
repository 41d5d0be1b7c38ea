/*
 * Resume frame for the static RoadsideViewModel.loadAccounts, holding the step counter, last
 * result and a saved view model.
 */
package app.roadside;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RoadsideStepTwoContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final RoadsideViewModel service;
   public RoadsideViewModel currentService;

   public RoadsideStepTwoContinuation(RoadsideViewModel service, Continuation continuation) {
      super(continuation);
      this.service = service;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // The view model held in service is passed back as the explicit first argument of the static
      // call.
      return RoadsideViewModel.loadAccounts(this.service, this);
   }
}
