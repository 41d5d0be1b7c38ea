package upload

/** Told the result of an upload (null when the pending result is cleared). */
interface UploadListener {
    fun onResult(result: Any?)
}
