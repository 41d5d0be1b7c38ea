package typeface

import android.content.res.Resources
import android.graphics.Typeface
import android.util.LruCache
import app.callbacks.MultiPurposeHolder

/** Loads typefaces from font resources ([impl]) and keeps the loaded ones by key ([cache]). */
object TypefaceLoader {
    /** The loader; its map keeps the font family of each native typeface. */
    @JvmField
    val impl = MultiPurposeHolder(3)

    @JvmField
    val cache = LruCache<String, Typeface>(16)

    /** The key of a typeface loaded from a resource file: package, file, cookie, id and style. */
    @JvmStatic
    fun createCacheKey(resources: Resources, resourceId: Int, fileName: String?, cookie: Int, style: Int): String =
        resources.getResourcePackageName(resourceId) + "-" + fileName + "-" + cookie + "-" + resourceId + "-" + style
}
