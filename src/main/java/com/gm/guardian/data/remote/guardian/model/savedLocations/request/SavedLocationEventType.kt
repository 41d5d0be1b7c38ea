/*
 * Lists the kinds of saved-location event, each with a step number from 1 to 5 and an optional
 * string resource for its body text; UPDATED alone has none.
 */
package com.gm.guardian.data.remote.guardian.model.savedLocations.request

import androidx.annotation.StringRes

import com.onstar.guardian.R

enum class SavedLocationEventType(val stepNumber: Int, @StringRes val bodyRes: Int?) {
    ADDED(1, R.string.locations_notification_added),
    DELETED(2, R.string.locations_notification_removed),
    UPDATED(3, null),
    ENTERED(4, R.string.locations_notification_enter),
    EXITED(5, R.string.locations_notification_exit)
}
