package y1

/** The second slot of a pipeline made by default: the values it has gathered, in order. */
class b_2 {
    @JvmField
    val values = ArrayList<Any?>()
}
