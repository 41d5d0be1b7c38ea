/*
 * Captures every argument for NurseLineApi.render, except the composer, and replays them when
 * invoked with a Composer. The same view state, colors, transform, enabled flag and content are
 * passed on each call. The changed flags are sent with their lowest bit set.
 */
package app.render;

import app.functional.SextFunction;
import app.functional.TriFunction;
import kotlin.jvm.internal.Lambda;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ButtonRowContent extends Lambda implements Function2 {
    public final NurseLineApi api;
    public final int changed;
    public final boolean enabled;
    public final long unfocusedColor;
    public final long focusedColor;
    public final TriFunction transform;
    public final SextFunction content;
    public final ViewState viewState;

    public ButtonRowContent(NurseLineApi nurseLineApi, ViewState viewState, long focusedColor, long unfocusedColor, TriFunction transform, boolean enabled, SextFunction content, int changed) {
        super(2);
        this.api = nurseLineApi;
        this.viewState = viewState;
        this.focusedColor = focusedColor;
        this.unfocusedColor = unfocusedColor;
        this.transform = transform;
        this.enabled = enabled;
        this.content = content;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composeScope = (Composer) obj;
        ((Number) obj2).intValue();
        // The first argument must be a Composer. The two long colors are passed in the order
        // focused, then unfocused.
        this.api.render(this.viewState, this.focusedColor, this.unfocusedColor, this.transform, this.enabled, this.content, composeScope, this.changed | 1);
        return Unit.INSTANCE;
    }
}
