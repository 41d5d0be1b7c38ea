package app.roadside

import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideSession
import com.gm.guardian.data.remote.guardian.model.roadside.Vehicle

/** The user's vehicles, as loaded for the roadside flow. */
class VehiclesEvent(val vehicles: List<Vehicle>)

/** A roadside session was created; the flow continues with it. */
class SessionEvent(val session: RoadsideSession)

/**
 * The request can't go on in the app: the user is asked to call an adviser. [messageRes] is
 * formatted with [messageArg] (a partner member id or an account number).
 */
class ServiceRequestEvent(val titleRes: Int, val messageRes: Int, val messageArg: String)
