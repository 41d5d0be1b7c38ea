package crashupload

import execution.ExecutionMode
import org.json.JSONObject

/**
 * Uploads one stored crash; the answer is the work to run (null when there is nothing to send),
 * and [onResult] gets what the upload answered.
 */
interface CrashUploader {
    fun upload(id: String, crash: JSONObject, mode: ExecutionMode, onResult: (Any?) -> Unit): Any?
}
