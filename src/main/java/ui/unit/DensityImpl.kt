/*
 * Holds the density and font scale of a Compose Density as data-class properties.
 */
package ui.unit

import androidx.compose.ui.unit.Density

data class DensityImpl constructor(
   override val density: Float,
   override val fontScale: Float
): Density
