package sessionmodel

import app.timeline.TimelineEvent

/** The store rating dialog was seen during the session; [detection] describes it (null: nothing to save). */
class RatingDialogEvent(val detection: Any?) : TimelineEvent()
