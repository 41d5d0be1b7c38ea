package tracking

/** The app start's tracking state, shared by the app-start tracker. */
class TrackingState
