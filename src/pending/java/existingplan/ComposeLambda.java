/*
 * A two-argument function object that forwards its two stored callbacks to one of three composable
 * functions, chosen by kind. Kind 0 selects LegalResult.e, kind 1 selects LegalResult.g, and any
 * other value selects AppUtils.ClaimOfferButtons. invoke casts its first argument to k_2, unboxes
 * the second to an int and returns Unit.a. kind and flags are fixed at construction, so each
 * instance always renders the same target.
 */
package existingplan;

import app.password.LegalResult;
import app.support2.AppUtils;

import app.sorting.k_2;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeLambda extends Lambda implements Function2 {
    public final int kind;
    public final Function0 firstBlock;
    public final Function0 secondBlock;
    /**
     * Forwarded with bit 0 forced on, so a stored 4 reaches the target as 5 and a stored 7 stays
     * 7.
     */
    public final int flags;

    public ComposeLambda(Function0 firstBlock, Function0 secondBlock, int flags, int kind) {
        super(2);
        this.kind = kind;
        this.firstBlock = firstBlock;
        this.secondBlock = secondBlock;
        this.flags = flags;
    }

    public final void render(k_2 scope, int changed) {
        int kind = this.kind;
        Function0 secondBlock = this.secondBlock;
        Function0 firstBlock = this.firstBlock;
        int flags = this.flags;
        // The changed argument is ignored here; only the stored flags are passed on.
        switch (kind) {
            case 0:
                LegalResult.e(firstBlock, secondBlock, scope, flags | 1);
                return;
            case 1:
                LegalResult.g(firstBlock, secondBlock, scope, flags | 1);
                return;
            default:
                AppUtils.ClaimOfferButtons(firstBlock, secondBlock, scope, flags | 1);
                return;
        }
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // The three branches are identical, so the real choice of target is made by the switch in
        // render.
        switch (kind) {
            case 0:
                render((k_2) o, ((Number) o1).intValue());
                return Unit.a;
            case 1:
                render((k_2) o, ((Number) o1).intValue());
                return Unit.a;
            default:
                render((k_2) o, ((Number) o1).intValue());
                return Unit.a;
        }
    }
}
