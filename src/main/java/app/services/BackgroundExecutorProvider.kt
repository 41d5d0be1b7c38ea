package app.services

import app.uploads.AttachmentUploader
import java.lang.ref.WeakReference

/**
 * The crash side's service locator: shared objects held weakly by their type's name (built again
 * once collected), and the termination store.
 */
object BackgroundExecutorProvider {
    @JvmField
    val objectsMap: MutableMap<String, WeakReference<*>> = HashMap()

    /** The object kept under [key], or null when none is kept or it was collected. */
    @JvmStatic
    fun getIfAvailable(key: String): Any? = objectsMap[key]?.get()

    @JvmStatic
    fun getTerminationStore(): AttachmentUploader = AttachmentUploader
}
