package app.services

import java.lang.ref.WeakReference

/** The crash SDK's shared objects, kept weakly by key, and its termination store. */
object BackgroundExecutorProvider {
    @JvmField val objectsMap = HashMap<String, WeakReference<Any>>()

    @JvmStatic
    fun getIfAvailable(key: String): Any? = objectsMap[key]?.get()

    @JvmStatic
    fun getTerminationStore(): app.uploads.AttachmentUploader = app.uploads.AttachmentUploader
}
