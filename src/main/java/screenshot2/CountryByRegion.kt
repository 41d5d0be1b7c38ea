package screenshot2

import android.view.View

/** Tells whether a view is one that the SDK's screenshots hide. */
interface CountryByRegion {
    fun matches(view: View?): Boolean
}
