package app.surveymeta

/** What happened to a survey: shown, dismissed, submitted. */
enum class SurveyEventType { SHOW, DISMISS, SUBMIT }
