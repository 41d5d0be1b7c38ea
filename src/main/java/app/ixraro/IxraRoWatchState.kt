package app.ixraro

/** Whether a watch of the selected members is running. */
enum class IxraRoWatchState {
    INACTIVE,
    ACTIVE
}
