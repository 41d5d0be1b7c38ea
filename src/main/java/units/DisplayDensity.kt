package units

/** The display's density and font scale. */
data class DisplayDensity(val density: Float, val fontScale: Float = 1f)
