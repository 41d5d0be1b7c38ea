package app.dispatch

/** A log the hub's file operations write as one JSON line (toJson). */
typealias LogEntry = app.screenshot.JsonPayload
