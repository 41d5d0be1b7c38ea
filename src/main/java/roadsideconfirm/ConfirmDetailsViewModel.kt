package roadsideconfirm

/**
 * The confirm-details screen's view model: [roadside.session.RoadsideViewModel] holds the session,
 * location, service and vehicle being confirmed and submits them (submitRoadsideSession).
 */
typealias ConfirmDetailsViewModel = roadside.session.RoadsideViewModel
