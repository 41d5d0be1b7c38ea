package ixraro

/** What the IxraRo screen tells its view model: toggle one of the three alerts, or ask to delete them. */
sealed interface IxraRoUIEvent

object ToggleGeofence : IxraRoUIEvent

object ToggleRoute : IxraRoUIEvent

object ToggleTimeframe : IxraRoUIEvent

object ShowDeleteAlert : IxraRoUIEvent
