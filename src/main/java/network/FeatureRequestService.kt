package network

import model.FeatureRequest
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Sends new feature requests. The SDK's server can't be had here: requests are kept in [sent] and
 * the callback is told they succeeded.
 */
class FeatureRequestService(@JvmField val kind: Int) {
    @JvmField
    val sent = CopyOnWriteArrayList<FeatureRequest>()

    fun sendFeatureRequest(request: FeatureRequest, callback: RequestCallbacks) {
        sent.add(request)
        callback.onSucceeded(request)
    }

    companion object {
        @Volatile
        @JvmField
        var instance: FeatureRequestService? = null
    }
}
