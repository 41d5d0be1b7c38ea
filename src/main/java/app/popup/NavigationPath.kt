/*
 * Ties a popup type to a navigation event, with the log-out action as the default.
 */
package app.popup

import com.onstar.guardian.R

data class NavigationPath(val type: PopupType, val event: NavigationEvent) {

    constructor(type: PopupType) : this(
        type,
        NavigationEvent(R.id.action_log_out)
    )
}
