package app.dispatch4

/** An observer an effect registers under a key while it is in the composition. */
class KeyedObserver(@JvmField val key: Any?)
