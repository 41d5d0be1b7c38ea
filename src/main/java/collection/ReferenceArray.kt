package collection

import java.lang.ref.Reference

/** A table of references (the slots of a reference-keyed cache). */
class ReferenceArray(@JvmField val slots: Array<Reference<*>?>) {
    fun length(): Int = slots.size

    operator fun get(index: Int): Reference<*>? = slots[index]

    operator fun set(index: Int, reference: Reference<*>?) {
        slots[index] = reference
    }
}
