/*
 * Builds ViewModels from an injected map of class keys to providers. It tries the exact class
 * first and then falls back to the first key that is assignable to the requested class.
 */
package app.review

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

internal class ViewModelFactory @Inject constructor(
    private val creators: Map<Class<*>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator: Provider<ViewModel>? = creators[modelClass]
        if (creator == null) {
            // loop through the allowable keys (mostly useful for subclass mapping)
            for ((key, value) in creators) {
                // True when the key is modelClass itself or a subclass of it. If several keys
                // match, the map's iteration order decides which one wins.
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        if (creator == null) {
            throw IllegalArgumentException("unknown model class $modelClass")
        }
        return try {
            @Suppress("UNCHECKED_CAST") creator.get() as T
        } catch (e: Exception) {
            // Any failure in the provider is rethrown wrapped in a RuntimeException.
            throw RuntimeException(e)
        }
    }
}
