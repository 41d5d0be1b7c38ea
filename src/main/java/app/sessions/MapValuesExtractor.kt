/*
 * Casts any input to Map and returns its values view; non-maps throw.
 */
package app.sessions

internal object MapValuesExtractor : (Any?) -> Any? {
    override fun invoke(value: Any?): Collection<*> {
        return (value as Map<*, *>).values
    }
}
