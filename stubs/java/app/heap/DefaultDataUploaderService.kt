// Stand-in for the analytics core's uploader (the Heap analytics core is not served here): there is no analytics server here, so nothing is
// uploaded and every upload answers that it did not happen.
package app.heap

class DefaultDataUploaderService {
    @JvmField var hasUploaded: Boolean = false

    fun uploadIdentity(store: DefaultDataStore, target: UploadTarget): Boolean = false

    fun uploadEvents(store: DefaultDataStore, environment: Any?, target: UploadTarget, batchSize: Int): Boolean = false
}
