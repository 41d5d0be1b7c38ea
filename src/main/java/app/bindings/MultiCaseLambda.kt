/*
 * Applies one of three actions to its argument, chosen by kind, with code serving as index, bound
 * or selector.
 */
package app.bindings

import app.fetch.Metrics
import kotlin.jvm.internal.Ref

class MultiCaseLambda(
    private val code: Int,
    private val kind: Int,
    private val payload: Any?
) : Function1<Any?, Any?> {
    /**
     * Builds the kind 2 test, which answers whether counter.element is at most code, e.g. 3
     * against 5 gives true.
     */
    constructor(counter: Ref.IntRef, code: Int) : this(code, 2, counter)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            1 -> {
                val list = p1 as MutableList<Any?>
                // Inserts the payload at index code and returns addAll's result, e.g. [a, b] with
                // code 1 and [x] becomes [a, x, b].
                list.addAll(code, payload as Collection<Any?>)
            }
            2 -> {
                p1 as Pair<*, *>
                (payload as Ref.IntRef).element <= code
            }
            else -> {
                val metrics = p1 as Metrics
                // Codes other than 129, 130 and 131 leave metrics untouched.
                when (code) {
                    129 -> {
                        metrics.isFlagged = true
                    }
                    130 -> {
                        val payload = this.payload.let { value -> value as Function1<Metrics, Unit> }
                        payload(metrics)
                    }
                    131 -> {
                        metrics.count++
                    }
                }
                Unit
            }
        }
    }
}
