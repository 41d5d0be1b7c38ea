package graphics

/** A group of a vector drawable's paths. */
class VectorGroup(@JvmField val name: String?)
