package app.roadside2

/** What loading the account's vehicles gave: the list, or a failure. */
abstract class SelectVehicleListState
