/*
 * Wraps a view model and two change masks so that a two-argument call with a composer re-renders
 * that model through one of two ViewModelScopes functions. The mode fixed at construction picks
 * which function runs.
 */
package app.home;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import screens.ViewModelScopes;

public final class DelegatingLambda extends Lambda implements Function2 {
   public final int $changed;
   public final int $changed1;
   public final int $processingMode;
   public final CrmAlertViewModel receiver;

   public DelegatingLambda(CrmAlertViewModel receiver, int changed, int changed1, int processingMode) {
      // Arity two matches the composer and flags arguments that invoke receives.
      super(2);
      this.$processingMode = processingMode;
      this.receiver = receiver;
      this.$changed = changed;
      this.$changed1 = changed1;
   }

   @Override
   public final Object invoke(Object composer, Object changedFlags) {
      int mode = this.$processingMode;
      int changed = this.$changed;
      int changed1 = this.$changed1;
      CrmAlertViewModel viewModel = this.receiver;
      // The first argument must be a Composer, or this cast throws.
      Composer scope = (Composer)composer;
      ((Number)changedFlags).intValue();
      switch(mode) {
      case 0:
         // The low bit is forced on in the changed mask. For example, 4 becomes 5. Mode 0 renders
         // first, and any other mode renders second.
         ViewModelScopes.renderFirst(viewModel, scope, changed | 1, changed1);
         break;
      default:
         ViewModelScopes.renderSecond(viewModel, scope, changed | 1, changed1);
      }

      // Rendering yields nothing, so Unit fills the Function2 result.
      return Unit.INSTANCE;
   }
}
