package layout

import units.DisplayDensity

/** Something laid out in pixels that must follow the display density. */
interface DensityTarget {
    fun updateDensity(density: DisplayDensity)
}
