package app.state3

/** Asks the app-state observers to read the state again (the app's UI went out of view). */
class AppStateRefresh : AppStateEvent()
