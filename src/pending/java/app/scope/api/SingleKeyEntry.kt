package app.scope.api

import app.heap.HeapUploader

/**
 * Uploader for one provided value: it matches only its entry's key, by identity, and returns that
 * value.
 */
class SingleKeyEntry : HeapUploader() {
    lateinit var entry: ProvidedValue

    override fun shouldUpload(key: LocalKey): Boolean {
        return key === entry.key
    }

    override fun readMessage(key: LocalKey): Any? {
        check(key === entry.key)
        return entry.value
    }
}
