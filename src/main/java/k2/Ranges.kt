package k2

/** A value range a layout rule checks against. */
class g_2(@JvmField val min: Int, @JvmField val max: Int)

/** A layout rule. */
class h_2(@JvmField val name: String?)

/** A range of positions a rule pairs. */
class d_2(@JvmField val start: Int, @JvmField val end: Int)
