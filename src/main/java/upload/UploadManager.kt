package upload

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference

/** An upload in progress: the listener waiting for it and the result it produced so far. */
class UploadManager {
    @JvmField
    var listenerRef: WeakReference<UploadListener>? = null

    @JvmField
    var resultRef: AtomicReference<Any?> = AtomicReference(null)
}
