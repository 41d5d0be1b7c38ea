/*
 * Matches a view when any of the held filters matches it, so an empty filter set never matches.
 */
package screenshot2

import android.view.View

class CompositeViewFilter(filters: Set<CountryByRegion>) : CountryByRegion {
    val filters: Set<CountryByRegion>

    init {
        this.filters = filters.toSet()
    }

    override fun matches(view: View?): Boolean {
        return filters.any { it.matches(view) }
    }
}
