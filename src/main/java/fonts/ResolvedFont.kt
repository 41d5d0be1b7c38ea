package fonts

import android.graphics.Typeface

/** The typeface a query resolved to. */
class ResolvedFont(@JvmField val typeface: Typeface)
