// Stand-in for the APM agent's event store (its generated database code is not served here): SQL text
// helpers.
package sqlhelpers

object QueryBuilding {
    /** Appends [count] comma-separated "?" placeholders. */
    @JvmStatic
    fun appendPlaceholders(builder: StringBuilder, count: Int) {
        for (i in 0 until count) {
            builder.append('?')
            if (i < count - 1) builder.append(',')
        }
    }
}
