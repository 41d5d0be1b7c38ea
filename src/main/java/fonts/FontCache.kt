package fonts

import android.graphics.Typeface

/** Resolves font queries to typefaces and keeps each result for the next equal query. */
class FontCache {
    private val cache = HashMap<FontQuery, ResolvedFont>()

    fun resolve(query: FontQuery): Any = synchronized(cache) {
        cache.getOrPut(query) {
            val base = query.family as? Typeface ?: Typeface.DEFAULT
            val italic = query.style == 1
            ResolvedFont(Typeface.create(base, query.weight.coerceIn(1, 1000), italic))
        }
    }
}
