/*
 * Stores an OnChangeAction for the given element in a MutableState made with
 * NeverEqualPolicy.INSTANCE; the public onChange field starts out null.
 */
package app.ui.interop;

import androidx.compose.ui.platform.r_2;

import app.sorting.MutableState;
import app.sorting.NeverEqualPolicy;
import app.sorting.SlotUtils;

import kotlin.jvm.functions.Function1;

public final class StateHolder implements ChatBubbleChannel {
    public final MutableState state;
    public Function1 onChange;

    public StateHolder(int element, r_2 opener) {
        this.state = SlotUtils.mutableStateOf(new OnChangeAction(element), NeverEqualPolicy.INSTANCE);
    }
}
