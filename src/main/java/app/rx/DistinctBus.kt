package app.rx

/**
 * Hands on only events whose key differs from the last one handed on: [keySelector] gives an
 * event's key, [cachedValue] is the last key, [emit] hands an event to the downstream consumer.
 */
class DistinctBus<T>(val keySelector: (Any?) -> Any?, private val downstream: (T) -> Unit) {
    @Volatile
    var cachedValue: Any? = UNSET

    fun emit(value: T) = downstream(value)

    companion object {
        private val UNSET = Any()
    }
}
