package layout

/** Collects the alignment lines of [owner]'s children, in the owner's own coordinates. */
class AlignmentState(@JvmField val owner: AlignmentOwner) {
    @JvmField val lines: MutableMap<Any, Int> = HashMap()

    fun lineValuesOf(coordinator: Coordinator): Map<Any, Int> = coordinator.lineValues

    fun positionOf(coordinator: Coordinator, line: Any): Int = coordinator.lineValues[line] ?: 0

    companion object {
        /**
         * Moves [position], measured at [coordinator], up the chain to the owner's inner
         * coordinator and keeps it for [line]; a line met twice keeps the first position.
         */
        @JvmStatic
        fun addAlignmentLine(state: AlignmentState, line: Any, position: Int, coordinator: Coordinator) {
            var value = position
            var current: Coordinator? = coordinator
            val stop = state.owner.innerCoordinator()
            while (current != null && current != stop) {
                value += current.offset
                current = current.outer
            }
            if (!state.lines.containsKey(line)) state.lines[line] = value
        }
    }
}
