package app.roadside3;

public enum RoadsideDialog {
    /**
     * Ten dialogs, one per constant; reordering changes each ordinal() value.
     */
    LOCKOUT_SERVICE_DIALOG,
    TIRE_CHANGE_SERVICE_DIALOG,
    FUEL_SERVICE_DIALOG,
    JUMP_START_SERVICE_DIALOG,
    TOW_SERVICE_DIALOG,
    TIRE_CHANGE_SERVICE_UNAVAILABLE_MOTORCYCLE_DIALOG,
    LOCKOUT_SERVICE_UNAVAILABLE_MOTORCYCLE_DIALOG,
    /** The request is over the plan's mileage limit, or close to it; and a towing request. */
    MILEAGE_LIMIT,
    MILEAGE_WARNING,
    TOWING;
}
