package app.stages

/** A named operation with the stages it went through, in order. */
class NamedStages(@JvmField val name: String?, @JvmField val stages: List<Any?>?)
