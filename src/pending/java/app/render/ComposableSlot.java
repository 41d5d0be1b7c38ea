/*
 * One lambda class stands in for five composable calls. The kind field picks which helper render
 * calls, and subject, holder and content are cast to whatever types that helper takes. Kinds 0 to
 * 3 each have their own case, and any other value goes to StyledButton. Each call passes the
 * composer, the changed flags with their lowest bit set, and the defaults mask.
 */
package app.render;

import app.util.CoreUtils;
import app.ui.components.ButtonStyle;
import controls.FloatUtils;
import core.ContentSlot;
import app.functional.TriFunction;
import holders.StateHolder;
import kotlin.jvm.internal.Lambda;
import layout.LayoutPolicy;
import androidx.compose.runtime.Composer;
import app.support2.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableSlot extends Lambda implements Function2 {
    public final int kind;
    public final Object subject;
    public final Object holder;
    public final ContentSlot content;
    public final int changed;
    public final int defaults;

    /**
     * The caller must pair kind with arguments of the matching types. For example, kind 3 needs a
     * Function1 subject, a StateHolder holder and a Function1 content. A mismatch only shows up
     * later, as a ClassCastException inside render.
     */
    public ComposableSlot(Object subject, Object holder, ContentSlot content, int changed, int defaults, int kind) {
        super(2);
        this.kind = kind;
        this.subject = subject;
        this.holder = holder;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * The integer argument i is not read; the changed and defaults values come from the captured
     * fields.
     */
    public final void render(Composer composeScope, int i) {
        int kind = this.kind;
        int changed = this.changed;
        ContentSlot content = this.content;
        Object holder = this.holder;
        Object subject = this.subject;
        switch (kind) {
            case 0:
                // Kind 0 hands subject only to StringHelpers.v and does not forward it to the call
                // below, which receives holder and content.
                android.support.v4.media.StringHelpers.v(subject);
                com.launchdarkly.sdk.android.q0_2.e((StateHolder) holder, (TriFunction) content, composeScope, changed | 1, defaults);
                return;
            case 1:
                com.launchdarkly.sdk.android.q0_2.h((LayoutState) subject, (StateHolder) holder, (TriFunction) content, composeScope, changed | 1, defaults);
                return;
            case 2:
                AppUtils.CustomLayout((LayoutPolicy) subject, (StateHolder) holder, (Function2) content, composeScope, changed | 1, defaults);
                return;
            case 3:
                FloatUtils.Slider((Function1) subject, (StateHolder) holder, (Function1) content, composeScope, changed | 1, defaults);
                return;
            default:
                // Here holder is cast to Function0, not StateHolder, unlike the other kinds. So
                // this kind expects a different holder type.
                CoreUtils.StyledButton((ButtonStyle) subject, (Function0) holder, (Function2) content, composeScope, changed | 1, defaults);
                return;
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Every branch does the same thing: unbox the integer, call render with the composer, and
        // return Unit.
        switch (this.kind) {
            case 0:
                render((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            case 1:
                render((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            case 2:
                render((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            case 3:
                render((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            default:
                render((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
        }
    }
}
