/*
 * Function that calls ConnectivityUtils.display again with the state, callbacks, modifier, enabled
 * flag, style and change masks captured at construction, taking a Composer and an int and
 * returning Unit.
 */
package ui.compose;

import androidx.compose.runtime.Composer;
import kotlin.jvm.internal.Lambda;
import components.ConnectivityUtils;
import state.StateHolder;
import styles.EnumType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeLambda extends Lambda implements Function2 {

    public final StateHolder state;

    public final Function0 onClick;

    public final Function0 onLongClick;

    public final Function0 onDismiss;

    public final StateHolder modifier;

    public final boolean enabled;

    public final EnumType style;

    public final int changed;

    public final int changedMask;

    public ComposeLambda(StateHolder stateVar, Function0 function0, Function0 function02, Function0 function03, StateHolder stateVar2, boolean z, EnumType enumType, int i, int i2) {
        super(2);
        state = stateVar;
        onClick = function0;
        onLongClick = function02;
        onDismiss = function03;
        modifier = stateVar2;
        enabled = z;
        style = enumType;
        changed = i;
        changedMask = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composeScope = (Composer) obj;
        ((Number) obj2).intValue();
        // Passes changed with its lowest bit set by OR-ing in 1, while changedMask goes through
        // unchanged.
        ConnectivityUtils.display(state, onClick, onLongClick, onDismiss, modifier, enabled, style, composeScope, changed | 1, changedMask);
        return Unit.INSTANCE;
    }
}
