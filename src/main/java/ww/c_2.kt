package ww

/** A configuration given in code: its values by key. */
class c_2(@JvmField val values: Map<String, Any?>)
