package sessionmodel

import app.timeline.TimelineEvent

/**
 * Opens a session. [forceStart] opens it even where the start policy would restrict it;
 * [initialTime] is the monotonic time of the start in microseconds.
 */
class SessionStartEvent(
    val forceStart: Boolean = false,
    val initialTime: Long = System.nanoTime() / 1_000
) : TimelineEvent()
