package sessionmodel

import app.timeline.TimelineEvent

/** Ends the session because the SDK was disabled while it ran. */
class SessionDisabledEvent : TimelineEvent()
