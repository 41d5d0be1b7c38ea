package io

import android.content.Context
import android.content.res.Resources
import androidx.core.graphics.TypefaceCompatUtil
import java.io.Closeable
import java.io.File
import java.io.InputStream

/** The font loader's file helpers (androidx.core's TypefaceCompatUtil). */
object FileUtil {
    /** A new temporary file in the cache folder; null when none can be made. */
    @JvmStatic
    fun getTempFile(context: Context): File? = TypefaceCompatUtil.getTempFile(context)

    @JvmStatic
    fun copyToFile(file: File, stream: InputStream?): Boolean = TypefaceCompatUtil.copyToFile(file, stream)

    @JvmStatic
    fun copyResourceToFile(file: File, resources: Resources, resourceId: Int): Boolean =
        TypefaceCompatUtil.copyToFile(file, resources, resourceId)

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) = TypefaceCompatUtil.closeQuietly(closeable)
}
