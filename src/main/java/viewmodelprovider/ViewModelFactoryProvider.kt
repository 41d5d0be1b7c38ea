package viewmodelprovider

// The screens' view-model provider under the package some roadside screens import it from.
typealias ViewModelFactoryProvider = viewmodel.ViewModelFactoryProvider
