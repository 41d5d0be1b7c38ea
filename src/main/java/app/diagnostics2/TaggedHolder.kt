package app.diagnostics2

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.IOException

/**
 * Holds the SDK's database for the trace settings ([holder]); its companion knows the SDK's own
 * folder in the app's files and copies content into files there. Built with a [kind], it is a
 * listener for its holder: kind 27 is the new feature screen's close button, which leaves the
 * screen.
 */
class TaggedHolder(val holder: Any) : com.instabug.featuresrequest.ui.custom.ToolbarActionListener {
    var kind: Int = 0

    constructor(holder: Any, kind: Int) : this(holder) {
        this.kind = kind
    }

    /** As a binding's weak listener for field [fieldId]: [value] is the listener registered for it. */
    constructor(
        binding: androidx.databinding.ViewDataBinding?,
        fieldId: Int,
        queue: java.lang.ref.ReferenceQueue<androidx.databinding.ViewDataBinding>?
    ) : this(Any()) {
        value = androidx.databinding.s_2(binding, fieldId, this, queue)
    }

    var value: Any? = null

    override fun a() {
        if (kind == 27) (holder as androidx.fragment.app.Fragment).activity?.onBackPressed()
    }

    companion object {
        /** The SDK's folder under the app's files ("instabug"), made when missing. */
        @JvmStatic
        fun getInternalInstabugDir(context: Context): File = File(context.filesDir, "instabug").apply { mkdirs() }

        /** Deletes the SDK's files whose name starts with [prefix]. */
        @JvmStatic
        fun deleteFilesMatching(prefix: String) {
            app.delegate.DataBuilder.instance?.application?.let { getInternalInstabugDir(it) }
                ?.listFiles { f -> f.name.startsWith(prefix) }?.forEach { it.deleteRecursively() }
        }

        /** Copies what [uri] points at into [file]. */
        @JvmStatic
        @Throws(IOException::class)
        fun copyUriToFile(context: Context, uri: Uri, file: File) {
            val input = context.contentResolver.openInputStream(uri) ?: throw IOException("Cannot open $uri")
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
        }
    }
}
