/*
 * Supplies the composable content of the email verification screen as a two-argument function of a
 * Composer and a change mask. With a nonzero screenIndex it wraps a second instance, built with
 * index 0, in ProvideScaledDensity. That inner instance renders EmailVerifyScreen from the
 * fragment's view model, so the screen is drawn under scaled density.
 */
package app.emailverify;

import androidx.compose.runtime.Composer;
import app.sorting.ComposeDefaults;
import app.sorting.ComposeRemember;
import androidx.compose.runtime.Composer;
import app.support2.AppUtils;
import app.theme.DensityKt;
import app.tracing.AppStateMonitor;

import com.gm.guardian.ui.emailVerify.EmailVerifyFragment;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EmailVerifyLambda extends Lambda implements Function2 {
    public final int screenIndex;
    public final EmailVerifyFragment fragment;

    public EmailVerifyLambda(EmailVerifyFragment emailVerifyFragment, int screenIndex) {
        super(2);
        this.screenIndex = screenIndex;
        this.fragment = emailVerifyFragment;
    }

    public final void renderContent(Composer composeScope, int changed) {
        Composer composer;
        // The only path that skips is a masked value of exactly 2 together with getSkipping()
        // being true; the composer then jumps to the group end and nothing is drawn.
        int $dirty = changed & 11;
        if ($dirty == 2) {
            composer = (Composer) composeScope;
            if (composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
        }
        ComposeRemember composeRemember = ComposeDefaults.DEFAULT;
        if (this.screenIndex != 0) {
            // The child is built with index 0, so it takes the else branch and does not wrap
            // itself again; 546339999 is the key of the remembered lambda.
            DensityKt.ProvideScaledDensity(AppUtils.rememberComposableLambda(composeScope, 546339999, new EmailVerifyLambda(this.fragment, 0)), composeScope, 6);
        } else {
            EmailVerifyScreenKt.EmailVerifyScreen(this.fragment.getViewModel(), composeScope, 8);
        }
    }

    @Override
    public final Object invoke(Object scope, Object changed) {
        Composer composeScope = (Composer) scope;
        // Function2 works on objects, so invoke unboxes the change mask and returns Unit.INSTANCE.
        renderContent(composeScope, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
