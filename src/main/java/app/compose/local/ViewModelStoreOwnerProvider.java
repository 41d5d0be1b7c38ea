/*
 * Resolves the ViewModelStoreOwner for the current composition, preferring an owner provided
 * through LocalViewModelStoreOwner and otherwise looking one up from the view tree of the current
 * LocalView.
 */
package app.compose.local;

import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.SnapshotStateKt;

public abstract class ViewModelStoreOwnerProvider {
    /**
     * Defaults to null via NullProvider, which is what sends the lookup below to the view tree
     * when no owner is provided.
     */
    public static final ProvidableCompositionLocal LocalViewModelStoreOwner = CompositionLocalKt.compositionLocalOf(SnapshotStateKt.structuralEqualityPolicy(), NullProvider.INSTANCE);

    public static ViewModelStoreOwner currentViewModelStoreOwner(Composer composer) {
        Composer composerImpl = (Composer) composer;
        // Opened here and closed before the return so composer groups stay balanced.
        composerImpl.startReplaceableGroup(-584162872);
        ViewModelStoreOwner local = (ViewModelStoreOwner) composerImpl.consume(LocalViewModelStoreOwner);
        if (local == null) {
            local = ViewTreeViewModelStoreOwner.get((View) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalView()));
        }
        composerImpl.endReplaceableGroup();
        return local;
    }
}
