package layout

/** A layout node whose placed children hand their alignment lines up to it. */
interface AlignmentOwner {
    fun isPlaced(): Boolean
    fun alignmentLines(): AlignmentLines
    fun layoutChildren()
    fun innerCoordinator(): Coordinator
}
