/*
 * Resume frame for CreateAccountViewModel.submitRegistration, keeping its last result, step
 * counter and one saved view model across a suspension.
 */
package app.createaccount;

import com.gm.guardian.ui.createAccount.CreateAccountViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CreateAccountStepThreeContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public CreateAccountViewModel viewModel;
   public final CreateAccountViewModel model;

   public CreateAccountStepThreeContinuation(CreateAccountViewModel model, Continuation continuation) {
      super(continuation);
      this.model = model;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit flags the resumption and the low bits still hold the step number.
      this.label |= Integer.MIN_VALUE;
      return this.model.submitRegistration(this);
   }
}
