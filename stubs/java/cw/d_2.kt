// Stand-in under the compiled name the app's compiled compose code calls for viewModel() of
// lifecycle-viewmodel-compose (not served here): the view model of [modelClass] in the owner's store,
// made by [factory] when the store has none yet.
package cw

import androidx.compose.runtime.Composer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

object d_2 {
    @JvmStatic
    fun <T : ViewModel> N(modelClass: Class<T>, owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory, composer: Composer): T =
        ViewModelProvider(owner, factory).get(modelClass)
}
