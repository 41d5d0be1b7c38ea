package app.roadside.vehicleinfo

/** What the vehicle-info screen shows next: option lists (years, makes, models, colours) or the added vehicle. */
abstract class VehicleInfoEvent {
    /** The adviser is to be called: the added vehicle has no roadside web experience to go on to. */
    object ShowCallAdvisorDialog : VehicleInfoEvent()

    companion object {
        @JvmField
        val SHOW_CALL_ADVISOR_DIALOG: VehicleInfoEvent = ShowCallAdvisorDialog
    }
}
