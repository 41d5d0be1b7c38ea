/*
 * Supplies the two-argument composable body for the deprecation screen. Given a Composer and a
 * change mask, it either calls AppDeprecationScreen or skips to the end of the group. A single
 * shared instance is created with arity 2.
 */
package app.deprecation;

import app.diagnostics2.InstabugUtils;
import androidx.compose.runtime.Composer;
import app.sorting.d0_2;
import app.sorting.k1_2;
import com.gm.guardian.ui.appDeprecation.AppDeprecationScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class DeprecationScreenContent extends Lambda implements Function2 {
    public static final DeprecationScreenContent INSTANCE = new DeprecationScreenContent(2);

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composeScope = (Composer) obj;
        // Skips the content when nothing changed and the composer allows skipping
        if ((((Number) obj2).intValue() & 11) != 2 || !composeScope.getSkipping()) {
            k1_2 composeDefaults = d0_2.a;
            AppDeprecationScreenKt.AppDeprecationScreen(composeScope, 0);
        } else {
            composeScope.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public DeprecationScreenContent(int i) {
        super(i);
    }
}
