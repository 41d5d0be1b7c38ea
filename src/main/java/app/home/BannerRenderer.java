/*
 * Two-argument composable lambda that draws an alert dialog with the captured title and message.
 * An instance with any mode other than 0 wraps a fresh mode-0 instance inside
 * ProvideScaledDensity; that copy carries the same title, message and HomeFragment. The mode-0
 * instance then shows the dialog, reading its dismiss and update button labels from string
 * resources.
 */
package app.home;

import app.common.LastSyncStore;
import kotlin.jvm.internal.Lambda;
import app.resources.FloatUtils;
import app.sorting.ComposeDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import app.sorting.CompositionMarker;
import app.support2.AppUtils;
import app.theme.DensityKt;
import app.ui.actions.ActionCallback;

import com.gm.guardian.ui.home.HomeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BannerRenderer extends Lambda implements Function2 {
    public final int mode;
    public final String title;
    public final String message;
    public final HomeFragment home;

    public BannerRenderer(String title, String message, HomeFragment home, int mode) {
        super(2);
        this.mode = mode;
        this.title = title;
        this.message = message;
        this.home = home;
    }

    /**
     * The skip test masks changed with 11 (binary 1011). For example, changed 2 or 6 both give 2
     * and allow skipping, while 0 or 3 give 0 or 3 and force drawing.
     */
    public final void renderBanner(Composer scope, int changed) {
        switch (this.mode) {
            case 0:
                // Skip when the inputs are unchanged and the composer allows it
                if ((changed & 11) == 2) {
                    Composer composer = (Composer) scope;
                    if (composer.getSkipping()) {
                        composer.skipCurrentGroup();
                        return;
                    }
                }
                CompositionMarker marker = ComposeDefaults.MARKER;
                // The labels are resolved through the composer on every draw. The two
                // ActionCallback objects on the same HomeFragment, with codes 13 and 14, are
                // created anew each time.
                LastSyncStore.showAlertDialog(this.title, this.message, FloatUtils.stringResource(com.onstar.guardian.R.string.global_button_dismiss, scope), FloatUtils.stringResource(com.onstar.guardian.R.string.banner_appDeprecation_btn_update, scope), null, null, new ActionCallback(this.home, 13), new ActionCallback(this.home, 14), scope, 0, 48);
                return;
            default:
                if ((changed & 11) == 2) {
                    Composer composer2 = (Composer) scope;
                    if (composer2.getSkipping()) {
                        composer2.skipCurrentGroup();
                        return;
                    }
                }
                CompositionMarker marker2 = ComposeDefaults.MARKER;
                // The inner lambda is always built with mode 0, so the nesting stops after one
                // level.
                DensityKt.ProvideScaledDensity(AppUtils.rememberComposableLambda(scope, 1040421456, new BannerRenderer(this.title, this.message, this.home, 0)), scope, 6);
                return;
        }
    }

    @Override
    public final Object invoke(Object a, Object b) {
        // Both branches unpack the composer and the changed bits the same way and leave the mode
        // split to renderBanner; the result is always Unit.
        switch (this.mode) {
            case 0:
                renderBanner((Composer) a, ((Number) b).intValue());
                break;
            default:
                renderBanner((Composer) a, ((Number) b).intValue());
                break;
        }
        return Unit.INSTANCE;
    }
}
