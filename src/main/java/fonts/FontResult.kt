package fonts

import android.graphics.Typeface

/** A font request's result: 0 with the typeface, or the failure reason. */
class FontResult(@JvmField val typeface: Typeface?, @JvmField val resultCode: Int)
