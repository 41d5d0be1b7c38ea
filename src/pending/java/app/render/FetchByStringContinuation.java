package app.render;

import kotlin.jvm.internal.Lambda;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Captured EmerChatConnectionState.Toggle call replayed with the stored flag, both callbacks and
 * the color. The incoming int is unboxed but not forwarded, and changed is sent with bit 0 set.
 */
public final class FetchByStringContinuation extends Lambda implements Function2 {
    public final boolean visible;
    public final Function0 onToggle;
    public final Function0 valueProvider;
    public final long color;
    public final int changed;

    public FetchByStringContinuation(boolean visible, Function0 onToggle, Function0 valueProvider, long color, int changed) {
        super(2);
        this.visible = visible;
        this.onToggle = onToggle;
        this.valueProvider = valueProvider;
        this.color = color;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composeScope = (Composer) obj;
        ((Number) obj2).intValue();
        EmerChatConnectionState.Toggle(this.visible, this.onToggle, this.valueProvider, this.color, composeScope, this.changed | 1);
        return Unit.INSTANCE;
    }
}
