/*
 * Compose content lambda for FenviZoFragment. Kind 0 draws FenviZoScreen from the fragment's view
 * model; any other kind wraps a remembered kind 0 lambda in ProvideScaledDensity. invoke adapts
 * the generic two-argument call to renderContent.
 */
package fenvizo;

import androidx.compose.runtime.Composer;
import app.support2.AppUtils;

import app.theme.DensityKt;

import com.gm.guardian.ui.fenviZo.FenviZoFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FenviZoContent extends kotlin.jvm.internal.Lambda implements Function2 {
    public final int kind;
    public final FenviZoFragment this$0;

    public FenviZoContent(FenviZoFragment fenviZoFragment, int kind) {
        super(2);
        this.kind = kind;
        this.this$0 = fenviZoFragment;
    }

    public final void renderContent(Composer composer, int i) {
        switch (this.kind) {
            case 0:
                // Work is skipped only when the change flags masked with 11 equal 2 and the
                // composer reports skipping. For example, i 2 while skipping calls skipToGroupEnd,
                // while i 3 renders.
                if ((i & 11) != 2 || !composer.getSkipping()) {
                    h0.k1_2 traceMarker = h0.d0_2.a;
                    FenviZoComposablesKt.FenviZoScreen(this.this$0.getViewModel(), composer, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return;
            default:
                if ((i & 11) != 2 || !composer.getSkipping()) {
                    h0.k1_2 traceMarker = h0.d0_2.a;
                    // Nests a new kind 0 instance, so this outer lambda supplies scaled density
                    // around the screen.
                    DensityKt.ProvideScaledDensity(AppUtils.rememberComposableLambda(composer, -278544211, new FenviZoContent(this.this$0, 0)), composer, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        renderContent((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
