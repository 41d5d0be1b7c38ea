/*
 * Builds the composable content for ExistingPlanFragment as a two-argument function that takes a
 * composer and a change mask. When kind is not 0, it wraps a new kind-0 instance in
 * AppUtils.rememberComposableLambda and hands that to DensityKt.ProvideScaledDensity. So the
 * kind-0 content always renders inside that provider. When kind is 0, it keeps two cached
 * ChatBubbleChannel callbacks bound to the fragment and passes them to LegalResult.g. Both paths
 * first check the change mask and may return early. Callers normally build the outer instance,
 * with any kind other than 0, and that instance creates the inner one itself.
 */
package existingplan;

import com.gm.guardian.ui.existingPlan.ExistingPlanFragment;

import compat.b_2;

import app.password.LegalResult;
import app.support2.AppUtils;
import app.theme.DensityKt;

import app.sorting.c0_2;
import app.sorting.d0_2;
import app.sorting.j_2;
import app.sorting.k1_2;
import app.sorting.k_2;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ExistingPlanContent extends Lambda implements Function2 {
    public final int kind;
    public final ExistingPlanFragment fragment;

    public ExistingPlanContent(ExistingPlanFragment fragment, int kind) {
        super(2);
        this.kind = kind;
        this.fragment = fragment;
    }

    public final void render(k_2 scope, int changed) {
        int kind = this.kind;
        ExistingPlanFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                {
                    // Skip recomposition when nothing changed
                    if ((changed & 0xb) == 2) {
                        // Reached only when the masked value is exactly 2. For example, changed 2
                        // or 6 qualifies, because 6 & 0xb is 2, but 3 does not.
                        c0_2 composer = (c0_2) scope;
                        // If w() returns false, rendering goes on below despite the mask.
                        if (composer.w()) {
                            composer.P();
                            return;
                        }
                    }
                    k1_2 remember = d0_2.a;
                    c0_2 composer = (c0_2) scope;
                    // Remembered callbacks, recreated when the fragment changes
                    composer.V(1157296644);
                    boolean fragmentChanged = composer.e(fragment);
                    Object cachedFirst = composer.z();
                    b_2 empty = j_2.a;
                    // A new ChatBubbleChannel with kind 0 is built and stored when e(fragment) is
                    // true or the slot holds the j_2.a value. Otherwise the cached instance is
                    // reused, and on a first pass the slot holds that value, so the callback is
                    // always created.
                    if (fragmentChanged || cachedFirst == empty) {
                        cachedFirst = new ChatBubbleChannel(fragment, 0);
                        composer.h0(cachedFirst);
                    }
                    composer.p(false);
                    Function0 firstAction = (Function0) cachedFirst;
                    // The second callback follows the same pattern in its own bracketed group,
                    // built with kind 1.
                    composer.V(1157296644);
                    boolean fragmentChangedAgain = composer.e(fragment);
                    Object cachedSecond = composer.z();
                    if (fragmentChangedAgain || cachedSecond == empty) {
                        cachedSecond = new ChatBubbleChannel(fragment, 1);
                        composer.h0(cachedSecond);
                    }
                    composer.p(false);
                    // The cached callbacks go in as first and second block, with 0 as the flags.
                    LegalResult.g(firstAction, (Function0) cachedSecond, composer, 0);
                    return;
                }
            default:
                {
                    if ((changed & 0xb) == 2) {
                        c0_2 composer = (c0_2) scope;
                        if (composer.w()) {
                            composer.P();
                            return;
                        }
                    }
                    k1_2 remember = d0_2.a;
                    // Key -576671826 identifies the wrapped lambda. 6 is the flags value passed to
                    // the density provider.
                    DensityKt.ProvideScaledDensity(AppUtils.rememberComposableLambda(scope, -576671826, new ExistingPlanContent(fragment, 0)), scope, 6);
                    return;
                }
        }
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Both branches are the same; render picks the behaviour from kind.
        switch (kind) {
            case 0:
                render((k_2) o, ((Number) o1).intValue());
                return Unit.a;
            default:
                render((k_2) o, ((Number) o1).intValue());
                return Unit.a;
        }
    }
}
