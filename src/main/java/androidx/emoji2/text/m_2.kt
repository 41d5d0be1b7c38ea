package androidx.emoji2.text

import model.FeatureRequest
import network.FeatureRequestService
import network.RequestCallbacks

/** The SDK's background job whose work depends on [kind]; kind 29 sends a new feature request. */
class m_2(private val kind: Int, private val a: Any?, private val b: Any?, private val c: Any?) : Runnable {
    override fun run() {
        when (kind) {
            29 -> (a as FeatureRequestService).sendFeatureRequest(b as FeatureRequest, c as RequestCallbacks)
        }
    }
}
