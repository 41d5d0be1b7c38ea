package callbacks

import app.brilaro.Logger2
import org.json.JSONObject

/** Told the result of uploading one stored crash (kind 15); [owner] started the upload. */
class UploadCallback(val kind: Int, private val owner: Any?, private val crash: JSONObject) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        Logger2.d("IBG-CR", "Crash " + crash.optString("id") + " upload finished: " + result)
    }
}
