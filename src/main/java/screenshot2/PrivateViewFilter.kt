/*
 * Matches a view only when it is the very same object as an entry in the settings' private views
 * list, which is copied under that list's lock first.
 */
package screenshot2

import android.view.View
import app.settings4.SettingsState

internal object PrivateViewFilter : CountryByRegion {

    override fun matches(view: View?): Boolean {
        val privateViews = SettingsState.getInstance().privateViews.let { synchronized(it) { it.toList() } }

        return privateViews.any { privateView ->
            view?.id == privateView?.id && view === privateView
        }
    }
}
