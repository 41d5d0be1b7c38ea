/*
 * Lookup table indexed by EnterExitState ordinal that maps Visible to 1, PreEnter to 2 and
 * PostExit to 3, leaving 0 for any other ordinal.
 */
package app.dispatch4;

import androidx.compose.animation.EnterExitState;

public abstract class VisibleStateMap {

    public static final int[] $SwitchMap$app$dispatch4$VisibilityState;

    static {
        int[] mapping = new int[EnterExitState.values().length];
        mapping[EnterExitState.Visible.ordinal()] = 1;
        mapping[EnterExitState.PreEnter.ordinal()] = 2;
        mapping[EnterExitState.PostExit.ordinal()] = 3;
        $SwitchMap$app$dispatch4$VisibilityState = mapping;
    }
}
