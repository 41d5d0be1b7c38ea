package app.model

/** Where a stored session stands (sessionmodel.SessionStatus), under the name the session filters use. */
typealias SessionStatus = sessionmodel.SessionStatus
