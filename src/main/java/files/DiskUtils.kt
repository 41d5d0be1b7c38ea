package files

import android.content.Context
import java.io.File

/** Where the SDK keeps its files, and how it removes them. */
object DiskUtils {
    /** The SDK's storage folder: the app's cache folder (its files folder when there is no cache). */
    @JvmStatic
    fun getStoragePath(context: Context): String = (context.cacheDir ?: context.filesDir).absolutePath

    /** Deletes a file, or a folder with everything in it. */
    @JvmStatic
    fun deleteFile(file: File): Boolean = !file.exists() || file.deleteRecursively()
}
