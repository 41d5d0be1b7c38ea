package sessionmodel

import app.timeline.TimelineEvent

/** Ends the session because the SDK was disabled while it ran. */
class SessionDisabledEvent(val reason: Int = 0) : TimelineEvent()
