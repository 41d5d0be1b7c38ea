package app.compare

/** Orders the SDK's lists: comparable values in their natural order, the rest and nulls after them. */
class IndexComparator(@JvmField val kind: Int) : Comparator<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(a: Any?, b: Any?): Int = when {
        a is Comparable<*> && b != null && a.javaClass == b.javaClass -> (a as Comparable<Any>).compareTo(b)
        a is Comparable<*> && b is Comparable<*> -> a.javaClass.name.compareTo(b.javaClass.name)
        a is Comparable<*> -> -1
        b is Comparable<*> -> 1
        else -> 0
    }
}
