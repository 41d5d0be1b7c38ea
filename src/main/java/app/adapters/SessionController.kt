package app.adapters

/** The session sync under the name the response handler casts its context to. */
typealias SessionController = app.sessions.Sessions
