package app.surveymeta

/** One survey event: what happened, when (seconds) and its index among the survey's events. */
class SurveyEvent(val type: SurveyEventType, val timestamp: Long, val index: Int)
