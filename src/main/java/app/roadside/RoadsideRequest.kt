package app.roadside

/** The service screens' name for the shared roadside request ([RoadsideViewModel2]). */
typealias RoadsideRequest = RoadsideViewModel2
