/*
 * Resume frame for CreateAccountViewModel.checkEmailAvailability, holding its last result, step
 * counter and one saved view model between suspensions.
 */
package app.createaccount;

import com.gm.guardian.ui.createAccount.CreateAccountViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CreateAccountStepTwoContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public CreateAccountViewModel viewModel;
   public final CreateAccountViewModel model;

   public CreateAccountStepTwoContinuation(CreateAccountViewModel model, Continuation continuation) {
      super(continuation);
      this.model = model;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks this frame as resumed, and the step number stays in the low bits.
      this.label |= Integer.MIN_VALUE;
      return this.model.checkEmailAvailability(this);
   }
}
