/*
 * Resume frame for CreateAccountViewModel.loginUser. It stores the last result, the step counter,
 * and the response and view models saved across suspensions.
 */
package app.createaccount;

import com.gm.guardian.data.remote.papi.AuthResponse;
import com.gm.guardian.ui.createAccount.CreateAccountViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CreateAccountAuthResponseContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public AuthResponse authResponse;
   public CreateAccountViewModel viewModel;
   public CreateAccountViewModel authViewModel;
   public final CreateAccountViewModel model;

   public CreateAccountAuthResponseContinuation(CreateAccountViewModel model, Continuation continuation) {
      super(continuation);
      this.model = model;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resumption and the low bits keep the step number; loginUser is then
      // entered again with this frame.
      this.label |= Integer.MIN_VALUE;
      return this.model.loginUser(this);
   }
}
