package app.brilaro

/** Base of the app's coroutine-launching helpers. */
open class CoroutineLauncher
