// Stand-in for the survey SDK's survey screen (that SDK isn't served): shows the survey's first
// question, and closes when touched.
package com.instabug.survey.ui

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

class SurveyActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val survey = intent.getSerializableExtra("survey") as? az.Survey
        setContentView(TextView(this).apply {
            text = survey?.questionItems?.firstOrNull()?.title ?: "Survey"
            setOnClickListener { finish() }
        })
    }

    /** Ends the survey from its question screen (survey.SurveyFragment's close). */
    fun B(animated: Boolean) {
        finish()
    }

    /** Steps back from a survey screen (surveyback.SurveyBackFragment's back). */
    fun y(animated: Boolean) {
        finish()
    }
}
