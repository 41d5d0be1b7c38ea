package app.callbacks

import app.brilaro.Logger2
import java.io.IOException

/**
 * The answer to one upload of a termination's attachment ([extra]): a success hands the attachment
 * to the termination's collector ([target]), a failure hands it the error. [kind] names the upload.
 */
class ResponseCallback(val kind: Int, val target: Any?, val extra: Any?) : app.network6.ResponseCallback {
    override fun onSucceeded(response: Any?) {
        Logger2.logVerbose("IBG-CR", "Uploading termination attachment succeeded")
        (target as app.network6.ResponseCallback).parseResponse(extra)
    }

    override fun parseResponse(response: Any?) = Unit

    override fun onFailure2(e: IOException?) {
        Logger2.logVerbose("IBG-CR", "Uploading termination attachment failed with error " + e?.message)
        (target as app.network6.ResponseCallback).onSucceeded(e)
    }
}
