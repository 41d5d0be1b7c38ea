package app.feedbackdialog

/** Told when the feedback dialog is submitted or cancelled. */
interface FeedbackListener {
    fun onFeedbackSubmitted(action: FeedbackAction, type: FeedbackType)
}
