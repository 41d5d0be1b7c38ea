/*
 * Composable lambda that, unless the composer may skip, shows a progress indicator. Its state
 * holder is built from the default holder and the captured weight, and its color comes from the
 * mirage color resource.
 */
package app.home;

import app.common.LastSyncStore;
import kotlin.jvm.internal.Lambda;
import app.layout.StateHolderFactory;
import app.render.ProgressIndicator;
import app.sorting.ComposeDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import app.sorting.CompositionMarker;
import app.state.StateHolder;
import app.state.StateHolderDefaults;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FloatContentRenderer extends Lambda implements Function2 {
    public final float weight;

    public FloatContentRenderer(float weight) {
        super(2);
        this.weight = weight;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer scope = (Composer) p0;
        Composer composer;
        // Skip when the inputs are unchanged and the composer allows it
        if ((((Number) p1).intValue() & 11) == 2 && (composer = (Composer) scope).getSkipping()) {
            composer.skipCurrentGroup();
        } else {
            CompositionMarker marker = ComposeDefaults.MARKER;
            StateHolder progressParams = StateHolderFactory.createStateHolder(StateHolderDefaults.DEFAULT, this.weight);
            // The color is resolved through the composer on each draw, while the other numeric
            // arguments are fixed constants.
            ProgressIndicator.show(0.0f, 1572864, 60, LastSyncStore.resolveColor(com.onstar.guardian.R.color.mirage, scope), 0L, null, scope, progressParams, null, EligibilityFailure.DEFAULT_ACTION);
        }
        return Unit.INSTANCE;
    }
}
