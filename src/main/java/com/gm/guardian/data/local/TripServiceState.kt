/*
 * Lists three trip service states, Parcelable through Parcelize for Bundles and Intents.
 */
package com.gm.guardian.data.local

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class TripServiceState : Parcelable {
    INTIALIZED,
    START,
    STOP
}
