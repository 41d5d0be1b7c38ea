package layout

/**
 * One step of a node's chain of coordinators: its offset inside [outer] and the alignment lines
 * measured at this step.
 */
class Coordinator(@JvmField var outer: Coordinator?) {
    @JvmField var offset: Int = 0
    @JvmField val lineValues: MutableMap<Any, Int> = HashMap()
}
