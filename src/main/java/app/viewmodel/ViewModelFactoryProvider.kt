package app.viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** The same provider as viewmodel.ViewModelFactoryProvider, under the name some screens import. */
open class ViewModelFactoryProvider(owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory) :
    viewmodel.ViewModelFactoryProvider(owner, factory)
