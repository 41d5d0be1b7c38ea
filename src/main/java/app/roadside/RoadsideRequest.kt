package app.roadside

/** The service screens' name for the shared roadside request ([RoadsideRequestViewModel]). */
typealias RoadsideRequest = RoadsideRequestViewModel
