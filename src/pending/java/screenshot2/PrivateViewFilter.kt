package screenshot2

import android.view.View
import com.microsoft.identity.common.internal.commands.a_2

internal object PrivateViewFilter : CountryByRegion {

    override fun matches(view: View?): Boolean {
        // A view matches only when it is the same instance held in this list.
        val privateViews = a_2.q().v

        return privateViews.any { privateView ->
            view?.id == privateView?.id && view === privateView
        }
    }
}
