package com.gm.guardian.ui.roadside.vehicleInfo

/** Where the vehicle-added screen goes next: back, a call, the services or the rescue tracking. */
sealed class RoadsideNavigationEvent {
    object GoBack : RoadsideNavigationEvent()

    class CallRoadsideAssistance(val phoneNumber: String, val telecomEventName: String?) : RoadsideNavigationEvent()

    class GoToRoadsideServices(val roadsideWebUrl: String?) : RoadsideNavigationEvent()

    class GoToTrackRescue(val roadsideWebUrl: String?) : RoadsideNavigationEvent()
}
