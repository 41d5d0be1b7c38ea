package app.surveys

/** Where a survey or announcement stands with the server (the table's surveyState column). */
enum class SurveyStatus {
    READY_TO_SEND,
}
