// Stand-in for Compose ui-unit's internal table (not reachable from outside it) of the bit where
// minHeight starts in a packed constraints value, by its two focus bits. Written from its caller,
// compat.CompatHelper.packConstraints: minWidth starts at bit 2 and takes the width's bit count
// (16, 18, 15 and 13 bits for focus 0 to 3), and minHeight follows it.
package unit

object ConstraintOffsets {
    @JvmField
    val minHeightOffsets = intArrayOf(2 + 16, 2 + 18, 2 + 15, 2 + 13)
}
