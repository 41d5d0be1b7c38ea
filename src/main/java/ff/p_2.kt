package ff

import app.brilaro.Logger2
import java.io.File

/** The SDK's short log calls under the names its code uses: tag, message and, for G, the cause. */
object p_2 {
    @JvmStatic
    fun A0(tag: String, message: String) = Logger2.verbose(tag, message)

    @JvmStatic
    fun B(tag: String, message: String) = Logger2.debug(tag, message)

    @JvmStatic
    fun F(tag: String, message: String) = Logger2.warn(tag, message)

    @JvmStatic
    fun G(tag: String, message: String, throwable: Throwable?) = Logger2.error(tag, message, throwable)

    /** Renames [file] to [name] in its own folder (a session's trace marked as validated or migrated). */
    @JvmStatic
    fun q0(file: File, name: String): Boolean = file.renameTo(File(file.parentFile, name))
}
