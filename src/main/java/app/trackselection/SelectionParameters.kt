package app.trackselection

/** Constraints tracks are selected under. */
class SelectionParameters
