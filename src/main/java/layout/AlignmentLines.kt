package layout

/** Alignment lines a layout node reports: each line's position, and whether they must be laid out again. */
class AlignmentLines {
    @JvmField var dirty: Boolean = false
    @JvmField val lineValues: MutableMap<Any, Int> = HashMap()
}
