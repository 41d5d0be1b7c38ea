// Stand-in for media3 DASH's representation (media3-exoplayer-dash is not on this build's class
// path): its base urls and the cache key it names (null: derived from the first base url).
package app.requestdata

class RequestConfig(@JvmField val baseUrls: List<Any?>, private val cacheKey: String?) {
    fun getCacheKey(): String? = cacheKey
}
