package androidx.emoji2.text

import model.FeatureRequest
import network.FeatureRequestService
import network.RequestCallbacks

/**
 * The SDK's background job whose work depends on [kind]; kind 29 sends a new feature request; kind 0
 * loads the emoji metadata for the callback [b] on the loader executor [c]: there is no font
 * provider here, so the callback hears the failure and the executor stops.
 */
class m_2(private val kind: Int, private val a: Any?, private val b: Any?, private val c: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> try {
                (b as EmojiCompat.MetadataRepoLoaderCallback)
                    .onFailed(Throwable("EmojiCompat font provider not available on this device."))
            } finally {
                (c as java.util.concurrent.ExecutorService).shutdown()
            }
            29 -> (a as FeatureRequestService).sendFeatureRequest(b as FeatureRequest, c as RequestCallbacks)
        }
    }
}
