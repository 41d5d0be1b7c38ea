/*
 * Compose content lambda whose kind comes from the caller as i3 instead of from the constructor.
 * Kind 0 passes the stored slots to LegalResult.render, and any other value passes them to
 * ComposeRenderer.render, with each slot cast to the type that renderer takes.
 */
package app.dispatch4;

import androidx.compose.runtime.Composer;
import app.sorting.ReadOnlyState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import ui.StateChangeCallback;
import ui.StateHolder;

import app.functional.QuadFunction;

import app.render.ComposeRenderer;
import app.password.LegalResult;

import functions.ContentFunction;

public final class ComposableLambdaWrapper extends Lambda implements Function2 {

    /**
     * i3 selects the kind: 0 means LegalResult, and any other number means ComposeRenderer.
     */
    public ComposableLambdaWrapper(Object content, Object tag, ContentFunction state, Object error, Object trailing, int i1, int i2, int i3) {
        super(2);
        this.kind = i3;
        this.content = content;
        this.tag = tag;
        this.state = state;
        this.error = error;
        this.trailing = trailing;
        this.i1 = i1;
        this.i2 = i2;
    }

    public final int kind;
    public final Object content;
    public final Object tag;
    /**
     * Typed ContentFunction, and cast to Function1 for kind 0 or to Function2 otherwise.
     */
    public final ContentFunction state;
    public final Object error;
    public final Object trailing;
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
                // Here i1 gets its low bit set and i2 passes unchanged, for example i1 2 becomes
                // 3.
                LegalResult.render(content, (StateHolder) tag, (Function1) state, (StateChangeCallback) error,
                        (QuadFunction) trailing, composer, i1 | 1, i2);
                return;
            default:
                // The pattern is reversed here: i1 goes in unchanged before the composer, and i2
                // gets its low bit set after it.
                ComposeRenderer.render((Function2) content, (Function2) tag, (Function2) state, (Function2) error,
                        (ReadOnlyState) trailing, i1, composer, i2 | 1);
        }
    }
}
