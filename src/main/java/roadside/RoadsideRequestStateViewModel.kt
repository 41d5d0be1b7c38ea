package roadside

/** The roadside flow's shared request state, under the name the splash and confirm screens use. */
typealias RoadsideRequestStateViewModel = app.roadside.RoadsideRequestViewModel
