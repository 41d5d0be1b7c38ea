package refs

/** A counter shared by callbacks (e.g. finished uploads of one termination). */
class IntHolder(@JvmField var value: Int = 0)
