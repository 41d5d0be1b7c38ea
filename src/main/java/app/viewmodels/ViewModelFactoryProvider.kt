package app.viewmodels

// The screens' view-model provider under the package the roadside web screen imports it from.
typealias ViewModelFactoryProvider = viewmodel.ViewModelFactoryProvider
