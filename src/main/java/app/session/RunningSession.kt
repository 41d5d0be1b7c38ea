package app.session

/** The session that runs now, by id. */
class RunningSession(val id: String)
