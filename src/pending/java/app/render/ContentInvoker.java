/*
 * Holds every argument of one composable call in final fields and replays them when invoked. As a
 * two-argument lambda it takes a Composer and an int. invoke passes the stored fields and that
 * Composer to a static render function, and then returns Unit. The int argument is converted but
 * not passed on.
 */
package app.render;

import app.color.TextStyle;
import app.dispatch5.BorderStroke;
import app.functional.TriFunction;
import kotlin.jvm.internal.Lambda;
import app.layout.PaddingValues;
import app.shape.Shape;
import androidx.compose.runtime.Composer;
import app.state.StateHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Captures every argument of one call so it can be replayed against a new scope. invoke forwards
 * them unchanged.
 */
public final class ContentInvoker extends Lambda implements Function2 {
    public final Function0 block;
    public final StateHolder text;
    public final boolean enabled;
    public final Shape shape;
    public final GeofenceBroadcastReceiverTarget paddingValues;
    public final TextStyle style;
    public final BorderStroke interactionSource;
    public final CallAdvisorWidgetTarget colors;
    public final PaddingValues contentPadding;
    public final TriFunction content;
    /**
     * changed and changedDefault are bit masks for the target. changed gets its low bit set at
     * replay time, while the stored value stays as given.
     */
    public final int changed;
    public final int changedDefault;

    public ContentInvoker(Function0 block, StateHolder text, boolean enabled, Shape shape,
                          GeofenceBroadcastReceiverTarget paddingValues, TextStyle style,
                          BorderStroke interactionSource, CallAdvisorWidgetTarget colors,
                          PaddingValues contentPadding, TriFunction content, int changed, int changedDefault) {
        // Arity 2 matches invoke, which takes the composer and the pass count.
        super(2);
        this.block = block;
        this.text = text;
        this.enabled = enabled;
        this.shape = shape;
        this.paddingValues = paddingValues;
        this.style = style;
        this.interactionSource = interactionSource;
        this.colors = colors;
        this.contentPadding = contentPadding;
        this.content = content;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    @Override
    public final Object invoke(Object scope, Object pass) {
        // The first argument must be a Composer, or this cast throws ClassCastException before
        // anything is forwarded.
        Composer current = (Composer) scope;
        ((Number) pass).intValue();
        // The low bit of changed is forced on, while changedDefault goes through as given.
        com.launchdarkly.sdk.android.q0_2.a(block, text, enabled, shape,
                paddingValues, style,
                interactionSource, colors,
                contentPadding, content, current, changed | 1, changedDefault);
        // The Function2 contract needs an object result, so Unit stands in for no value.
        return Unit.INSTANCE;
    }
}
