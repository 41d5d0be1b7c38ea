package session2

/** When the last session ended (microseconds; -1 before any has ended). */
class SessionDurationStore {
    @Volatile
    var lastSessionEndTime: Long = -1L
}
