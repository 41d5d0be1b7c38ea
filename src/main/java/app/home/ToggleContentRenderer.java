package app.home;

import kotlin.jvm.internal.Lambda;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Content lambda that slides the chat panel for mode 0 or the call panel for any other mode, using
 * the captured enabled flag.
 */
public final class ToggleContentRenderer extends Lambda implements Function2 {
    public final int mode;
    public final boolean enabled;
    public final int flags;

    public ToggleContentRenderer(int flags, boolean enabled, int mode) {
        super(2);
        this.mode = mode;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int f = this.flags;
        boolean e = this.enabled;
        switch (this.mode) {
            case 0:
                Composer scope = (Composer) p0;
                // The changed value is read from p1 but never used. Only the captured flags, with
                // the low bit set, reach the slide call.
                int changed = ((Number) p1).intValue();
                switch (this.mode) {
                    case 0:
                        EmerChatCompose.slideChatPanel(e, scope, f | 1);
                        break;
                    default:
                        EmerChatCompose.slideCallPanel(e, scope, f | 1);
                        break;
                }
                return Unit.INSTANCE;
            default:
                Composer scope2 = (Composer) p0;
                int changed2 = ((Number) p1).intValue();
                switch (this.mode) {
                    case 0:
                        EmerChatCompose.slideChatPanel(e, scope2, f | 1);
                        break;
                    default:
                        EmerChatCompose.slideCallPanel(e, scope2, f | 1);
                        break;
                }
                return Unit.INSTANCE;
        }
    }
}
