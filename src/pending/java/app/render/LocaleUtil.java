/*
 * Packs the twelve arguments of one EmerChatConnectionState.Content call into a Function2, so the
 * call runs later once a Composer and a boxed int are supplied. All fields are final, so each
 * replay uses the same values.
 */
package app.render;

import app.functional.TriFunction;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import graphics.TextStyleHolder;
import holders.StateHolder;
import kotlin.jvm.internal.Lambda;
import androidx.compose.runtime.Composer;
/**
 * Captured call to EmerChatConnectionState.Content that is replayed with the stored arguments
 * whenever a scope is supplied.
 */
public final class LocaleUtil extends Lambda implements Function2 {
    public final TriFunction content;
    public final StateHolder holder;
    public final PanelState panelState;
    public final boolean enabled;
    public final TextStyleHolder style;
    public final float elevation;
    public final long backgroundColor;
    /**
     * The three colors are all longs, passed to Content by position in this order, so swapping two
     * still compiles; keep backgroundColor, contentColor, overlayColor in this order.
     */
    public final long contentColor;
    public final long overlayColor;
    public final Function2 body;
    public final int changed;
    public final int defaults;

    /**
     * Every argument is stored as given without checks, so a null reaches Content unchanged.
     */
    public LocaleUtil(TriFunction content, StateHolder holder, PanelState panelState, boolean enabled, TextStyleHolder style, float elevation, long backgroundColor, long contentColor, long overlayColor, Function2 body, int changed, int defaults) {
        // Arity 2 matches the two parameters of invoke.
        super(2);
        this.content = content;
        this.holder = holder;
        this.panelState = panelState;
        this.enabled = enabled;
        this.style = style;
        this.elevation = elevation;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.overlayColor = overlayColor;
        this.body = body;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Any other type here throws ClassCastException, and obj2 must be a Number.
        Composer composeScope = (Composer) obj;
        ((Number) obj2).intValue();
        // The incoming int is unboxed but not forwarded. The stored changed value is sent with bit
        // 0 set and defaults is passed unchanged.
        EmerChatConnectionState.Content(this.content, this.holder, this.panelState, this.enabled, this.style, this.elevation, this.backgroundColor, this.contentColor, this.overlayColor, this.body, composeScope, this.changed | 1, this.defaults);
        return Unit.INSTANCE;
    }
}
