package app.text

import android.database.Cursor
import az.Survey

/** Reads a survey row of the surveys table. */
object TextBindingAdapter {
    @JvmStatic
    fun readSurvey(cursor: Cursor): Survey {
        val survey = Survey(cursor.getLong(cursor.getColumnIndexOrThrow("survey_id")))
        survey.surveyState.isAnswered = cursor.getInt(cursor.getColumnIndexOrThrow("answered")) == 1
        survey.surveyState.lastShownAt = cursor.getLong(cursor.getColumnIndexOrThrow("shown_at"))
        survey.surveyState.shownCount = cursor.getInt(cursor.getColumnIndexOrThrow("shown_count"))
        return survey
    }
}
