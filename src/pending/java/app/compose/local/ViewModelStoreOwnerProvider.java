package app.compose.local;

import android.view.View;

import androidx.compose.ui.platform.k0_2;
import androidx.lifecycle.w1_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import app.sorting.LocalProvider;
import app.sorting.SlotUtils;
import app.util.math.FloatUtils;

public abstract class ViewModelStoreOwnerProvider {
    /**
     * Defaults to null through NullProvider, which sends currentViewModelStoreOwner to its View
     * fallback.
     */
    public static final LocalProvider LocalViewModelStoreOwner = SlotUtils.localOf(NullProvider.INSTANCE);

    public static w1_2 currentViewModelStoreOwner(Composer composer) {
        Composer composerImpl = (Composer) composer;
        // startGroup and endGroup must stay paired around both consume calls.
        composerImpl.startReplaceableGroup(-584162872);
        w1_2 local = (w1_2) composerImpl.consume(LocalViewModelStoreOwner);
        // No owner was provided, so look one up from the current View instead.
        if (local == null) {
            local = FloatUtils.viewModelStoreOwnerOf((View) composerImpl.consume(k0_2.f));
        }
        composerImpl.endReplaceableGroup();
        return local;
    }
}
