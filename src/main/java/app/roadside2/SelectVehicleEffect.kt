package app.roadside2

/** A one-time effect of the select-vehicle screen. */
abstract class SelectVehicleEffect {
    /** A request failed: the screen offers to call an adviser. */
    object Error : SelectVehicleEffect()

    /** The flow is left. */
    object Exit : SelectVehicleEffect()
}
