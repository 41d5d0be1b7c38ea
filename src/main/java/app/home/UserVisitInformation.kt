package app.home

import adviser.RemoteConfigStorage
import android.content.Context
import app.account.AccountState
import com.gm.guardian.data.remote.realtime.model.UserVisitArrivalData
import com.gm.guardian.data.remote.realtime.model.VisitState
import com.gm.guardian.util.LocalizedDateTimeHelper
import com.gm.guardian.util.TimeFormatter

/**
 * The visit part of the member sheet (near a place or in transit, and since when), with the helpers
 * that MemberCardLoader formats the sheet's times and distances with.
 */
class UserVisitInformation(
    val appContext: Context,
    val distanceUtil: LocalizedDateTimeHelper,
    val timeFormatter: TimeFormatter,
    val remoteConfigStorage: RemoteConfigStorage,
    val userDataManager: AccountState
) {
    /** Arrival of the visit in progress, in epoch seconds; null when there is none. */
    var visitSince: Long? = null

    var visibilityState: ShowMode = ShowMode.SHOW_IN_TRANSIT

    /** A visit in progress shows the member near a place since the arrival; anything else is in transit. */
    fun updateVisitState(visitArrivalData: UserVisitArrivalData?) {
        if (visitArrivalData?.visitState == VisitState.IN_PROGRESS) {
            visibilityState = ShowMode.SHOW_NEAR
            visitSince = visitArrivalData.visitArrivalTimestamp
        } else {
            visibilityState = ShowMode.SHOW_IN_TRANSIT
            visitSince = null
        }
    }

    /** How long ago the visit began, as the sheet's timestamps read; the same for either viewer. */
    fun formatVisitSince(@Suppress("UNUSED_PARAMETER") role: ViewerRole): String? =
        visitSince?.let { timeFormatter.formatRelativeTime(appContext, it) }
}
