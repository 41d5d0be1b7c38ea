/*
 * Compose content lambda whose constructor picks one of two renderers and stores that renderer's
 * arguments for later calls. The fields are shared by both kinds and hold different types in each,
 * so renderContent casts them back according to kind. Each invocation passes the stored arguments
 * and the current Composer to BaseSessionData.renderRow for kind 0 or to
 * ComposeAndroidHelpers.ActionRow for kind 1.
 */
package app.dispatch4;

import app.functional.TriFunction;
import app.mapping.BaseSessionData;
import app.shared.util.ComposeAndroidHelpers;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import ui.StateHolder;

public final class ComposableContentLambda extends Lambda implements Function2 {

    /**
     * Kind 1: state and enabled hold Strings, and content holds a Function0.
     */
    public ComposableContentLambda(StateHolder modifier, String tag, String state, boolean flag, Function0 content, String enabled, int i1, int i2) {
        super(2);
        this.kind = 1;
        this.modifier = modifier;
        this.tag = tag;
        this.state = state;
        this.flag = flag;
        this.content = content;
        this.enabled = enabled;
        this.i1 = i1;
        this.i2 = i2;
    }

    /**
     * Kind 0: state holds a BrilaRoTarget, content an EmerChatActivityTarget and enabled a
     * TriFunction.
     */
    public ComposableContentLambda(boolean flag, StateHolder modifier, BrilaRoTarget state, EmerChatActivityTarget content, String tag, TriFunction enabled, int i1, int i2) {
        super(2);
        this.kind = 0;
        this.flag = flag;
        this.modifier = modifier;
        this.state = state;
        this.content = content;
        this.tag = tag;
        this.enabled = enabled;
        this.i1 = i1;
        this.i2 = i2;
    }

    public final int kind;
    public final boolean flag;
    public final Object enabled;
    public final String tag;
    public final Object content;
    public final StateHolder modifier;
    public final Object state;
    public final int i1;
    public final int i2;

    @Override
    public final Object invoke(Object o0, Object o1) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                renderContent((Composer) o0, ((Number) o1).intValue());
                return unit;
            default:
                renderContent((Composer) o0, ((Number) o1).intValue());
                return unit;
        }
    }

    public final void renderContent(Composer composer, int i) {
        switch (kind) {
            case 0:
                // The low bit of i1 is set before it is passed on, so 6 becomes 7 and 7 stays 7;
                // i2 is passed unchanged.
                BaseSessionData.renderRow(flag, modifier, (BrilaRoTarget) state,
                        (EmerChatActivityTarget) content, tag, (TriFunction) enabled, composer, i1 |
                                1, i2);
                return;
            default:
                ComposeAndroidHelpers.ActionRow(modifier, tag, (String) state, flag, (Function0)
                        content, (String) enabled, composer, i1 | 1, i2);
        }
    }

}
