/*
 * Renders the content of the onboarding Next button, a right-arrow icon with the localized next
 * label as its description, tinted from the default style. A single shared instance of arity two
 * is used as the composable body.
 */
package onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import render.Clock;

import resources.ViewModelScopes;

import app.sorting.ComposeDefaults;
import app.sorting.ComposeRemember;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import text.FloatUtils;

import app.theme.DensityKt;

public final class NextButtonContent extends Lambda implements Function2 {
    public static final NextButtonContent INSTANCE = new NextButtonContent(2);

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is the composer, and the second carries change flags that are tested
        // only against the mask 11.
        Composer composeScope = (Composer) obj;
        Composer composer;
        // Skip recomposition when nothing changed and the composer allows skipping.
        if ((((Number) obj2).intValue() & 11) == 2 && (composer = (Composer) composeScope).getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ComposeRemember composeRemember = ComposeDefaults.INSTANCE;
            // Both the painter and the label string are resolved through the same composer, so
            // this must run inside composition.
            Clock.icon(ViewModelScopes.painterResource(com.onstar.guardian.R.drawable.icon_arrows_right, composeScope),
                    FloatUtils.stringResource(com.onstar.guardian.R.string.global_button_next, composeScope), null,
                    DensityKt.defaultStyle.getTint(), composeScope, 8, 4);
        }
        return Unit.INSTANCE;
    }

    /**
     * The arity passed to the base class is 2, matching the two-argument invoke.
     */
    public NextButtonContent(int i) {
        super(i);
    }
}
