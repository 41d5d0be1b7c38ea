/*
 * A set that stores, for each element, a map entry holding its links. Membership and size come
 * from the map. Iteration starts at root and moves from element to element through those stored
 * links.
 */
package persistent

import util.collect.f_2
import l0.c_2
import v30.p_2

class PersistentSet(
    root: Any?,
    sentinel: Any?,
    hashMap: c_2
) : p_2(0),
    f_2 {

    @JvmField
    val hashMap: c_2
    @JvmField
    val root: Any?
    @JvmField
    val sentinel: Any?

    init {
        this.root = root
        this.sentinel = sentinel
        this.hashMap = hashMap
    }

    override fun contains(obj: Any?): Boolean {
        return hashMap.containsKey(obj)
    }

    /**
     * Mode 0 of PersistentSetIterator walks from root and stops after hashMap.size elements.
     */
    override fun iterator(): Iterator<Any?> = PersistentSetIterator(this.root, this.hashMap)
    override fun e(): Int = this.hashMap.c()

    companion object {
        @JvmField
        val EMPTY = PersistentSet(n0.b_2.a, n0.b_2.a, al.b_2.d())
    }

}
