/*
 * Kinds 0 and 1 call the FenviZo previews, 2 the widget preview, 3 and 4 the screen and loading
 * previews, and any other value the screen error preview. invoke casts its arguments but ignores
 * the integer it receives, using only the stored flags.
 */
package fenvizo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import screens.ScreensKt;

import widgets.WidgetsKt;

// Re-invokes one of several composables, selected by kind, with the stored change flags.
public final class ComposableContent extends kotlin.jvm.internal.Lambda implements Function2 {
    public final int kind;
    public final int changed;

    /**
     * Note the argument order: changed comes first, kind second.
     */
    public ComposableContent(int changed, int kind) {
        super(2);
        this.kind = kind;
        this.changed = changed;
    }

    public final void renderContent(h0.k_2 composer, int i) {
        int kind = this.kind;
        int changed = this.changed;
        switch (kind) {
            case 0:
                // Each call passes the stored flags with the lowest bit set; for example, a stored
                // 6 becomes 7.
                FenviZoComposablesKt.FenviZoPreview(composer, changed | 1);
                return;
            case 1:
                FenviZoComposablesKt.FenviZoErrorPreview(composer, changed | 1);
                return;
            case 2:
                WidgetsKt.WidgetPreview(composer, changed | 1);
                return;
            case 3:
                ScreensKt.ScreenPreview(composer, changed | 1);
                return;
            case 4:
                ScreensKt.ScreenLoadingPreview(composer, changed | 1);
                return;
            default:
                ScreensKt.ScreenErrorPreview(composer, changed | 1);
                return;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        renderContent((h0.k_2) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
