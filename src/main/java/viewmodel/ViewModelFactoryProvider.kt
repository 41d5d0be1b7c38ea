package viewmodel

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The ViewModelProvider the screens build from their injected factory: `get(Class)`,
 * `[Class]` and `of(Class)` all return the owner's view model of that class.
 */
open class ViewModelFactoryProvider(owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory) :
    ViewModelProvider(owner, factory) {

    /** The owner's own default factory, as ViewModelProvider(owner) takes it (the activity-scoped models). */
    constructor(owner: ViewModelStoreOwner) : this(
        owner,
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory
        else ViewModelProvider.NewInstanceFactory()
    )

    fun <T : ViewModel> of(modelClass: Class<T>): T = get(modelClass)
}
