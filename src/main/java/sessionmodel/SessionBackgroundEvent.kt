package sessionmodel

import app.timeline.TimelineEvent

/** Ends the session as the app goes to the background; [skipCustomStoreRate] keeps the rating data as is. */
class SessionBackgroundEvent(val skipCustomStoreRate: Boolean) : TimelineEvent()
