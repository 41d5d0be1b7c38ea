package platform

/** Holds the context an SDK module was made with. */
class ContextHolder(@JvmField val context: Any?)
