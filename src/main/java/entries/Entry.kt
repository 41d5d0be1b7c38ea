package entries

/** One entry a handler is made for. */
class Entry(@JvmField val key: String?, @JvmField val value: Any?)
