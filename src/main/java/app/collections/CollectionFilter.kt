package app.collections

import kotlin.jvm.internal.Lambda

/**
 * A single-argument function whose behaviour is chosen by [kind]:
 *  - 0 and 1: tests whether the argument is contained in [collection]
 *  - otherwise: retains in the argument list only the elements of [collection]
 */
class CollectionFilter(
    val kind: Int,
    val collection: Collection<Any?>,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Both results are Booleans; retainAll returns true only when it removed something from the
     * list.
     */
    override fun invoke(p1: Any?): Any = when (kind) {
        0, 1 -> collection.contains(p1)
        else -> (p1 as MutableList<Any?>).retainAll(collection)
    }
}
