/*
 * Two-argument composable lambda that draws one of three things by kind: kind 0 shows a CRM alert,
 * kind 1 a compact CRM alert, and any other kind draws text. The weight, flags and size captured
 * at construction go to the chosen call. The changed bits given at invocation are not used.
 */
package app.home;

import app.alerts.ViewModelScopes;
import kotlin.jvm.internal.Lambda;
import androidx.compose.runtime.Composer;
import app.text.TextRenderer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentRenderer extends Lambda implements Function2 {
    public final int kind;
    public final float weight;
    public final Object content;
    public final int flags;
    public final int size;

    public ContentRenderer(float weight, CrmAlertViewModel content, int flags, int size, int kind) {
        super(2);
        this.kind = kind;
        this.weight = weight;
        this.content = content;
        this.flags = flags;
        this.size = size;
    }

    /**
     * Fixes kind at 2 so the text branch runs. The first constructor must be given 0 or 1, because
     * any other kind sends its CrmAlertViewModel to the String cast in the text branch.
     */
    public ContentRenderer(String content, float weight, int flags, int size) {
        super(2);
        this.kind = 2;
        this.content = content;
        this.weight = weight;
        this.flags = flags;
        this.size = size;
    }

    public final void renderContent(Composer scope, int changed) {
        float w = this.weight;
        int f = this.flags;
        int s = this.size;
        switch (this.kind) {
            case 0:
                // Flags are passed with the lowest bit set, so 4 becomes 5 and 5 stays 5.
                ViewModelScopes.showCrmAlert(w, (CrmAlertViewModel) this.content, scope, f | 1, s);
                break;
            case 1:
                ViewModelScopes.showCrmAlertCompact(w, (CrmAlertViewModel) this.content, scope, f | 1, s);
                break;
            default:
                TextRenderer.renderText((String) this.content, w, scope, f | 1, s);
                break;
        }
    }

    @Override
    public final Object invoke(Object a, Object b) {
        switch (this.kind) {
            case 0:
                renderContent((Composer) a, ((Number) b).intValue());
                break;
            case 1:
                renderContent((Composer) a, ((Number) b).intValue());
                break;
            default:
                renderContent((Composer) a, ((Number) b).intValue());
                break;
        }
        return Unit.INSTANCE;
    }
}
