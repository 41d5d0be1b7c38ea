/*
 * Wraps a Float as a comparable Dp; ordering and hashing use the raw value, equality goes through
 * companion a, and a NaN value prints as Dp.Unspecified.
 */
package ui.unit

class Dp constructor(val value: Float) : Comparable<Dp> {

    override fun compareTo(other: Dp): Int {
        return this.value.compareTo(other.value)
    }

    override fun equals(other: Any?): Boolean {
        return (other is Dp) && Dp.a(value, other.value)
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value.isNaN().let {
            if (it) "Dp.Unspecified" else "${value}.dp"
        }
    }

    companion object {
        @JvmStatic
        fun a(f1: Float, f2: Float): Boolean {
            return f1.equals(f2)
        }

        /**
         * Formats a bare Float the same way toString formats a Dp.
         */
        @JvmStatic
        fun b(f: Float): String {
            return if (f.isNaN()) "Dp.Unspecified" else "${f}.dp"
        }
    }
}
