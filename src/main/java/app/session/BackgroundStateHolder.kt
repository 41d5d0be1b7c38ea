package app.session

/** Whether the app is in the background (provider.AppStateProvider), under the name the session checks use. */
typealias BackgroundStateHolder = provider.AppStateProvider
