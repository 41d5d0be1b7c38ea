package app.feedbackdialog

/** The kind of feedback chosen. */
enum class FeedbackType {
    BUG,
    FEEDBACK,
    QUESTION
}
