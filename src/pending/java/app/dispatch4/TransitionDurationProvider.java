/*
 * Zero-argument provider that answers one of two questions about a TransitionState, chosen by
 * kind. Kind 0 reports whether the transition is visible, either now or through its visibility
 * holder. Any other kind returns, as a Long, the longest duration in milliseconds found among the
 * transition's own items and its dependent transitions.
 */
package app.dispatch4;

import app.collect.CollectListIterator;
import app.state2.StateItem;
import app.state2.TransitionState;

import java.util.ListIterator;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class TransitionDurationProvider extends Lambda implements Function0 {

    public TransitionDurationProvider(TransitionState transition, int i) {
        super(0);
        this.kind = i;
        this.transition = transition;
    }

    public final TransitionState transition;
    public final int kind;

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Returns true if either the current visibility or the holder's value is Visible.
                return Boolean.valueOf(transition.currentVisibility() == VisibilityState.Visible ||
                        transition.visibilityHolder.getValue() == VisibilityState.Visible);
            default:
                // Starts at 0, so a transition with no items and no dependents reports 0.
                long maxDuration = 0L;
                ListIterator listIterator1 = transition.transitions.listIterator();
                while (true) {
                    // Both lists must hand back CollectListIterator instances, or this cast
                    // throws.
                    CollectListIterator iterator1 = (CollectListIterator) listIterator1;
                    if (!iterator1.hasNext()) {
                        break;
                    }
                    // Example: item durations of 300 and 150 leave maxDuration at 300.
                    maxDuration = Math.max(maxDuration, ((StateItem) iterator1.next()).getTiming().durationMillis);
                }
                ListIterator listIterator2 = transition.dependents.listIterator();
                while (true) {
                    CollectListIterator iterator2 = (CollectListIterator) listIterator2;
                    if (!iterator2.hasNext()) {
                        return maxDuration;
                    }
                    // A dependent whose duration state holds 450 would then raise the result from
                    // 300 to 450. The dependent's own duration value is read here; its items are
                    // not walked again.
                    maxDuration = Math.max(maxDuration, ((Number) ((TransitionState) iterator2
                            .next()).duration.getValue()).longValue());
                }
        }
    }


}
