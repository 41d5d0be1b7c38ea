package callbacks

import lifecycle.ActivityTracker

/** Tells the activity tracker of the app start; kind picks which of its events this is. */
class TrackerCallback(val tracker: ActivityTracker, val kind: Int)
