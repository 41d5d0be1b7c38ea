// Stand-in for a library internal under the compiled name k6.g_2: a filter made of the filters
// added to it with [a] (a missing one adds nothing).
package k6

class g_2 {
    @JvmField val parts: MutableList<g_2> = ArrayList()

    fun a(part: g_2?) {
        if (part != null) parts.add(part)
    }
}
