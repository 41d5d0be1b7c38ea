package app.storage

/** Values kept under string keys; [store] holds them. */
class KeyHolder {
    @JvmField val store: MutableMap<String, Any?> = HashMap()
}
