package ui.unit

import ui.unit.b_2

/**
 * Equality and hashCode cover both density and fontScale.
 */
data class DensityImpl constructor(
   override val density: Float,
   override val fontScale: Float
): b_2
