/*
 * Resume frame for CreateAccountViewModel.handleLoginResult. It holds the step counter, the last
 * result and the locals saved between suspensions.
 */
package app.createaccount;

import com.gm.guardian.data.remote.papi.AuthResponse;
import com.gm.guardian.ui.createAccount.CreateAccountViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CreateAccountAuthContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public AuthResponse authResponse;
   public CreateAccountViewModel viewModel;
   public final CreateAccountViewModel model;

   public CreateAccountAuthContinuation(CreateAccountViewModel model, Continuation continuation) {
      super(continuation);
      this.model = model;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit flags a resumption while the low bits keep the step number. The false and
      // null arguments are passed on every resume, whatever the first call received.
      this.label |= Integer.MIN_VALUE;
      return this.model.handleLoginResult(false, null, this);
   }
}
