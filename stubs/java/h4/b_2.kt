// Stand-in under the compiled name the app's compiled compose code calls for LocalViewModelStoreOwner
// of lifecycle-viewmodel-compose (not served here): the view-model store owner of the composition's
// view tree, else its context's.
package h4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewTreeViewModelStoreOwner

object b_2 {
    @JvmStatic
    fun a(composer: Composer): ViewModelStoreOwner? {
        val body: @Composable () -> ViewModelStoreOwner? = {
            ViewTreeViewModelStoreOwner.get(LocalView.current) ?: LocalContext.current as? ViewModelStoreOwner
        }
        @Suppress("UNCHECKED_CAST")
        return (body as (Composer, Int) -> ViewModelStoreOwner?)(composer, 0)
    }
}
