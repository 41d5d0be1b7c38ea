package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

// A view model's own coroutine scope (lifecycle-viewmodel-ktx), under the name the bindings call.
object ViewModelScopes {
    @JvmStatic
    fun getViewModelScope(model: ViewModel): CoroutineScope = model.viewModelScope
}
