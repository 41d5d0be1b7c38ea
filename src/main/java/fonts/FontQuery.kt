package fonts

/** What a typeface is looked up by: the family, weight, style, synthesis and loader key. */
data class FontQuery(val family: Any?, val weight: Int, val style: Int, val synthesis: Int, val extra: Any?)
