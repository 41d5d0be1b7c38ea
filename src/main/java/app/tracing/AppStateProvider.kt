package app.tracing

/** Something the APM asks for the app's state. */
interface AppStateProvider
