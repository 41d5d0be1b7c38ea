package ff

import app.brilaro.Logger2

/**
 * The project's shared helpers its callers reach under this name; here the SDK's logger: errors
 * with their cause (G), errors (F), debug (B) and verbose (A0) lines under a tag.
 */
object p_2 {
    @JvmStatic
    fun G(tag: String, message: String, e: Throwable?) {
        Logger2.e(tag, message, e)
    }

    @JvmStatic
    fun F(tag: String, message: String) {
        Logger2.e(tag, message)
    }

    @JvmStatic
    fun B(tag: String, message: String) {
        Logger2.d(tag, message)
    }

    @JvmStatic
    fun A0(tag: String, message: String) {
        Logger2.logVerbose(tag, message)
    }

    /** Renames [file] to [name] in its own folder (a session's trace marked as validated or migrated). */
    @JvmStatic
    fun q0(file: java.io.File, name: String): Boolean = file.renameTo(java.io.File(file.parentFile, name))

    /** Opens a connection to the URL (not yet connected). */
    @JvmStatic
    fun j0(url: java.net.URL): java.net.URLConnection = url.openConnection()
}
