package sessionmodel

/** The stored data of a session, as handed to the session state observers. */
class SessionWrapper(val data: SessionData)
