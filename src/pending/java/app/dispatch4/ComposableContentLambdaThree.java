/*
 * Compose content lambda holding one of three stored renderer calls, selected by the constructor
 * that built it. Each constructor fixes kind and fills the same fields with different types, and
 * renderContent casts them back for the renderer that matches. Kind 0 calls
 * LegalResult.renderWithState, kind 1 BaseSessionData.renderList and kind 2
 * BaseSessionData.renderPanel, each with the Composer passed to invoke. The field names do not
 * describe what each slot holds, so the cast in renderContent for the matching kind is the only
 * reliable guide.
 */
package app.dispatch4;

import app.functional.QuadFunction;
import app.functional.TriFunction;
import app.mapping.BaseSessionData;
import app.password.LegalResult;
import androidx.compose.runtime.Composer;
import app.state2.MutableStateHolder;
import app.state2.TransitionState;

import functions.ContentFunction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import ui.StateChangeCallback;
import ui.StateHolder;

public final class ComposableContentLambdaThree extends Lambda implements Function2 {

    /**
     * Kind 0: tag holds a StateChangeCallback, state a Function1 and composable a QuadFunction.
     */
    public ComposableContentLambdaThree(TransitionState transition, StateHolder modifier, Function1 content, StateChangeCallback tag, Function1 state, QuadFunction composable, int i1, int i2) {
        super(2);
        this.kind = 0;
        this.transition = transition;
        this.modifier = modifier;
        this.content = content;
        this.tag = tag;
        this.state = state;
        this.composable = composable;
        this.i1 = i1;
        this.i2 = i2;
    }

    /**
     * Kind 1 stores content before modifier, in the order that renderList takes them.
     */
    public ComposableContentLambdaThree(TransitionState transition, Function1 content, StateHolder modifier, BrilaRoTarget state, EmerChatActivityTarget tag, TriFunction composable, int i1, int i2) {
        super(2);
        this.kind = 1;
        this.transition = transition;
        this.content = content;
        this.modifier = modifier;
        this.state = state;
        this.tag = tag;
        this.composable = composable;
        this.i1 = i1;
        this.i2 = i2;
    }

    /**
     * Kind 2 takes a MutableStateHolder in place of a TransitionState, so the transition field is
     * typed Object.
     */
    public ComposableContentLambdaThree(MutableStateHolder transition, StateHolder modifier, BrilaRoTarget content, EmerChatActivityTarget state, String tag, TriFunction composable, int i1, int i2) {
        super(2);
        this.kind = 2;
        this.transition = transition;
        this.modifier = modifier;
        this.content = content;
        this.state = state;
        this.tag = tag;
        this.composable = composable;
        this.i1 = i1;
        this.i2 = i2;
    }

    public final int kind;
    public final Object tag;
    /**
     * Holds a TransitionState for kinds 0 and 1 and a MutableStateHolder for kind 2.
     */
    public final Object transition;
    public final Object content;
    public final StateHolder modifier;
    public final Object state;
    /**
     * Typed ContentFunction so it can hold either the QuadFunction or the TriFunction, and is cast
     * back to one of them before use.
     */
    public final ContentFunction composable;
    public final int i1;
    public final int i2;

    @Override
    public final Object invoke(Object o0, Object o1) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                renderContent((Composer) o0, ((Number) o1).intValue());
                return unit;
            case 1:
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
                // i1 is passed on with its low bit set, for example 4 becomes 5, while i2 is
                // passed through as stored.
                LegalResult.renderWithState((TransitionState) transition, modifier, (Function1) content, (StateChangeCallback) tag,
                        (Function1) state, (QuadFunction) composable, composer, i1 | 1, i2);
                return;
            case 1:
                // For kind 1, state holds the BrilaRoTarget and tag the
                // EmerChatActivityTarget.
                BaseSessionData.renderList((TransitionState) transition, (Function1) content, modifier, (BrilaRoTarget) state,
                        (EmerChatActivityTarget) tag, (TriFunction) composable, composer, i1 | 1, i2);
                return;
            default:
                // For kind 2 the slots shift: content holds the BrilaRoTarget, state the
                // EmerChatActivityTarget and tag a String.
                BaseSessionData.renderPanel((MutableStateHolder) transition, modifier, (BrilaRoTarget) content,
                        (EmerChatActivityTarget) state, (String) tag, (TriFunction) composable, composer, i1 | 1, i2);
        }
    }
}
