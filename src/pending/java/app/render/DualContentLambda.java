/*
 * A two-argument composable callback that replays one of two drawing calls with arguments captured
 * at construction. The constructor used fixes kind, and the shared Object fields hold different
 * types for each kind, which render casts back before delegating. invoke unpacks a Composer and an
 * int and always returns Unit.
 */
package app.render;

import app.graphics.Painter;
import kotlin.jvm.internal.Lambda;
import app.nav.NavigationEvent;
import androidx.compose.runtime.Composer;
import app.state.StateHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DualContentLambda extends Lambda implements Function2 {
    public final int kind; // 0 -> Clock.draw, otherwise VerifyPasswordResetCall.render
    public final long color;
    /**
     * content, label and block hold a Painter, a String and a StateHolder when kind is 0, and a
     * NavigationEvent, a Float and a Function2 otherwise; the casts in render rely on this
     * pairing.
     */
    public final Object content;
    public final Object label;
    public final Object block;
    public final int changed;
    public final int changedDefault;

    public DualContentLambda(Painter painter, String label, StateHolder holder, long color, int changed, int changedDefault) {
        super(2);
        this.kind = 0;
        this.content = painter;
        this.label = label;
        this.block = holder;
        this.color = color;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    public DualContentLambda(long color, NavigationEvent event, Float action, Function2 trailing, int changed, int changedDefault) {
        super(2);
        this.kind = 1;
        this.color = color;
        this.content = event;
        this.label = action;
        this.block = trailing;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    public final void render(Composer scope, int pass) {
        switch (this.kind) {
            case 0: {
                Painter icon = (Painter) this.content;
                String label = (String) this.label;
                StateHolder holder = (StateHolder) this.block;
                // Passes changed with its lowest bit forced on, so a stored 6 becomes 7 and a
                // stored 7 stays 7; changedDefault is passed through unchanged.
                Clock.draw(icon, label, holder, this.color, scope, this.changed | 1, this.changedDefault);
                return;
            }
            default: {
                NavigationEvent event = (NavigationEvent) this.content;
                Float action = (Float) this.label;
                Function2 content = (Function2) this.block;
                VerifyPasswordResetCall.render(this.color, event, action, content, scope, this.changed | 1, this.changedDefault);
                return;
            }
        }
    }

    @Override
    public final Object invoke(Object objA, Object objB) {
        switch (this.kind) {
            case 0:
                // objA must be a Composer and objB a Number, or the casts throw
                // ClassCastException; both branches return Unit.INSTANCE.
                render((Composer) objA, ((Number) objB).intValue());
                return Unit.INSTANCE;
            default:
                render((Composer) objA, ((Number) objB).intValue());
                return Unit.INSTANCE;
        }
    }
}
