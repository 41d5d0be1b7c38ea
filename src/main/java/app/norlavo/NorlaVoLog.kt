package app.norlavo

/** A session-replay log entry: any typed JSON payload (screenshots, steps, network and SDK logs). */
typealias NorlaVoLog = app.screenshot.JsonPayload
