/*
 * Flow collector that writes each emitted value into a Compose MutableState. Kind 0 treats every
 * value as a Boolean, and any other kind treats it as an IntRange.
 */
package app.dispatch4;

import androidx.compose.runtime.MutableState;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;
import kotlin.ranges.IntRange;

public final class StateValueSetter implements FlowCollector {

    public StateValueSetter(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    public final MutableState state;
    public final int kind;

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (kind) {
            case 0:
                // The cast throws ClassCastException if the flow emits something other than a
                // Boolean, and an emitted null throws on unboxing.
                state.setValue(((Boolean) value).booleanValue());
                break;
            default:
                state.setValue((IntRange) value);
                break;
        }
        // Returns Unit straight away, so the collector never suspends.
        return Unit.INSTANCE;
    }
}
