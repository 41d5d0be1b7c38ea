package app.feedbackdialog

/** What the user did in the feedback dialog. */
enum class FeedbackAction {
    SUBMIT,
    CANCEL
}
