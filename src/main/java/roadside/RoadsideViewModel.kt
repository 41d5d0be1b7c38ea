package roadside

/** The roadside flow's shared request state, under the name the vehicle and tracker screens use. */
typealias RoadsideViewModel = app.roadside.RoadsideRequestViewModel
