/*
 * No-argument callback that sends the create-account view model to the terms screen when index is
 * 0, and to the privacy screen for any other index. Each time it passes a bundle with one boolean
 * flag set to true.
 */
package app.createaccount;

import androidx.core.os.BundleKt;

import com.gm.guardian.ui.createAccount.CreateAccountViewModel;
import com.onstar.guardian.R;

import app.review.BaseViewModel;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TermsAndPrivacyNavigation extends Lambda<Unit> implements Function0<Unit> {
   public final int index;
   public final CreateAccountViewModel model;

   public TermsAndPrivacyNavigation(CreateAccountViewModel model, int index) {
      super(0);
      this.index = index;
      this.model = model;
   }

   @Override
   public final Unit invoke() {
      CreateAccountViewModel model;
      // The outer and inner switches test the same index, so both outer arms behave alike and the
      // inner switch alone decides the target.
      switch(this.index) {
      case 0:
         switch(this.index) {
         case 0:
            // Index 0 opens the terms destination, and the bundle's single key maps to
            // Boolean.TRUE.
            model = this.model;
            ((BaseViewModel)model).navigate(R.id.action_register_to_terms, BundleKt.bundleOf(new Pair[]{new Pair<>("navigate to legal terms and privacy", Boolean.TRUE)}));
            return Unit.INSTANCE;
         // Every nonzero index, negative ones included, opens the privacy destination with the
         // same bundle.
         default:
            model = this.model;
            ((BaseViewModel)model).navigate(R.id.action_register_to_privacy, BundleKt.bundleOf(new Pair[]{new Pair<>("navigate to legal terms and privacy", Boolean.TRUE)}));
            return Unit.INSTANCE;
         }
      default:
         switch(this.index) {
         case 0:
            model = this.model;
            ((BaseViewModel)model).navigate(R.id.action_register_to_terms, BundleKt.bundleOf(new Pair[]{new Pair<>("navigate to legal terms and privacy", Boolean.TRUE)}));
            return Unit.INSTANCE;
         default:
            model = this.model;
            ((BaseViewModel)model).navigate(R.id.action_register_to_privacy, BundleKt.bundleOf(new Pair[]{new Pair<>("navigate to legal terms and privacy", Boolean.TRUE)}));
            return Unit.INSTANCE;
         }
      }
   }
}
