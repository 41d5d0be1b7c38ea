package yo

import org.json.JSONArray

/** A report category as the server sends it: slug ([a]), title ([b]) and sub-categories ([c]). */
class ReportCategory(@JvmField val a: String?, @JvmField val b: String?, @JvmField val c: List<ReportCategory>?) {
    companion object {
        /** The sub-categories of the category whose slug is [slug] in the server's list; null when absent. */
        @JvmStatic
        fun b(array: JSONArray, slug: String): List<ReportCategory>? {
            for (i in 0 until array.length()) {
                val item = array.getJSONObject(i)
                if (item.optString("slug") == slug) return parse(item.optJSONArray("subs"))
            }
            return null
        }

        private fun parse(array: JSONArray?): List<ReportCategory> {
            if (array == null) return emptyList()
            return (0 until array.length()).map { i ->
                val item = array.getJSONObject(i)
                ReportCategory(item.optString("slug", null), item.optString("name", null), parse(item.optJSONArray("subs")))
            }
        }
    }
}
