package app.deprecation;

import app.diagnostics2.InstabugUtils;
import app.sorting.c0_2;
import app.sorting.d0_2;
import app.sorting.k1_2;
import app.sorting.k_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class DeprecationScreenContent extends Lambda implements Function2 {
    /**
     * Single shared instance with no captured state. The arity of 2 matches the two arguments: the
     * scope and the changed flags.
     */
    public static final DeprecationScreenContent INSTANCE = new DeprecationScreenContent(2);

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both arguments are cast without checks, so any other types fail with ClassCastException.
        k_2 composeScope = (k_2) obj;
        // Skips the content when nothing changed and the composer allows skipping
        if ((((Number) obj2).intValue() & 11) != 2 || !((c0_2) composeScope).w()) {
            k1_2 composeDefaults = d0_2.a;
            InstabugUtils.DisplayInstabugContent(composeScope, 0);
        } else {
            ((c0_2) composeScope).P();
        }
        return Unit.INSTANCE;
    }

    public DeprecationScreenContent(int i) {
        super(i);
    }
}
