/*
 * Holds a scope function, flags and many UI objects as a two-argument Kotlin function called with
 * a Compose Composer and an int of changed flags. When invoked, it either skips to the end of its
 * group or builds a remembered composable lambda from the captured objects. It then hands that
 * lambda to the scope function together with the composer and a mask derived from the flags. The
 * captured state is fixed at construction, and every call reuses the same values.
 */
package app.bindings;

import app.functional.TriFunction;
import app.sorting.ComposeDefaults;
import app.sorting.ComposeRemember;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import app.support2.AppUtils;
import binder.Binder2;
import kotlin.jvm.internal.Lambda;
import layout.LayoutNode;
import layout.LayoutSpec;
import navigation.NavigationEvent;
import render.RenderOptions;
import state.StateHolder;
import theme.ThemeConfig;
import ui.unit.Density;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentLambda extends Lambda implements Function2 {
    public final TriFunction scope;
    public final int flags;
    public final TextFieldState state;
    public final int index;
    public final NavigationEvent navigator;
    public final ScreenConfig viewModel;
    public final LayoutNode inputState;
    public final LayoutSpec gestureState;
    public final StateHolder stateA;
    public final StateHolder stateB;
    public final StateHolder stateC;
    public final StateHolder stateD;
    public final ThemeConfig theme;
    public final RenderOptions dispatcher;
    public final boolean enabled;
    public final boolean visible;
    public final Function1 onChange;
    public final Density callbacks;

    public ContentLambda(TriFunction scope, int flags, TextFieldState state, int index,
                         NavigationEvent navigator, ScreenConfig viewModel, LayoutNode inputState,
                         LayoutSpec gestureState, StateHolder stateA, StateHolder stateB,
                         StateHolder stateC, StateHolder stateD, ThemeConfig theme,
                         RenderOptions dispatcher, boolean enabled, boolean visible,
                         Function1 onChange, Density callbacks) {
        // The arity passed to Lambda is 2, matching the composer and changed-flags arguments of
        // invoke.
        super(2);
        this.scope = scope;
        this.flags = flags;
        this.state = state;
        this.index = index;
        this.navigator = navigator;
        this.viewModel = viewModel;
        this.inputState = inputState;
        this.gestureState = gestureState;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
        this.theme = theme;
        this.dispatcher = dispatcher;
        this.enabled = enabled;
        this.visible = visible;
        this.onChange = onChange;
        this.callbacks = callbacks;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composeScope = (Composer) o;
        // Skip when the changed flags allow it and the composer is skipping
        boolean skip = (((Number) o1).intValue() & 11) == 2 && ((Composer) composeScope).getSkipping();
        if (skip) {
            ((Composer) composeScope).skipToGroupEnd();
        } else {
            ComposeRemember marker = ComposeDefaults.marker;
            // The remembered lambda is keyed by 207445534 and wraps a Clock3 that receives every
            // captured field except scope and flags.
            Binder2 binder = AppUtils.rememberComposableLambda(composeScope, 207445534,
                    new Clock3(state, index, navigator, viewModel, inputState, gestureState,
                            stateA, stateB, stateC, stateD, theme, dispatcher, enabled, visible,
                            onChange, callbacks));
            // Bits 9 and up of flags are shifted down, masked with 112 and combined with 6. For
            // example, flags = 16384 gives 16384 >> 9 = 32, then 32 & 112 = 32, then 32 | 6 = 38.
            Integer mask = (flags >> 9 & 112) | 6;
            // The scope receives the remembered lambda, the composer and the mask as its three
            // arguments.
            this.scope.apply(binder, composeScope, mask);
        }
        return Unit.INSTANCE;
    }
}
