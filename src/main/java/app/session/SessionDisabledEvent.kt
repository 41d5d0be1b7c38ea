package app.session

/** The session event posted when the SDK is paused or disabled. */
typealias SessionDisabledEvent = sessionmodel.SessionDisabledEvent
