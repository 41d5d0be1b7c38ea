package app.home

import com.gm.guardian.data.remote.realtime.model.UserVisitArrivalData

/** The arrival data of each member's current visit, by member guid, as the home cards show it. */
class VisitArrivalInfo {
    val arrivals = HashMap<String, UserVisitArrivalData>()
}
