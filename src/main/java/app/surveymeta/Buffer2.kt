package app.surveymeta

/** What happened to a survey: shown, dismissed, submitted. */
enum class Buffer2 { SHOW, DISMISS, SUBMIT }
