/*
 * Uploader for no key: it never matches, and reading throws.
 */
package app.scope.api

import app.heap.HeapUploader

object EmptyKeyEntry : HeapUploader() {
    override fun shouldUpload(key: LocalKey): Boolean = false
    override fun readMessage(key: LocalKey): Any {
        error("")
    }
}
