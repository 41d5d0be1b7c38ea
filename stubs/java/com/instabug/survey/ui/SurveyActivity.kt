// Stand-in for the survey SDK's survey screen (that SDK isn't served): shows the survey's first
// question with a field for the answer; Send answers the survey (it waits in SurveySubmitter and
// is sent by the surveys' submit task) and closes the screen.
package com.instabug.survey.ui

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

class SurveyActivity : Activity() {
    @JvmField
    var answerField: EditText? = null

    @JvmField
    var sendButton: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val survey = intent.getSerializableExtra("survey") as? az.Survey
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(TextView(this).apply { text = survey?.questionItems?.firstOrNull()?.title ?: "Survey" })
        answerField = EditText(this).also { root.addView(it) }
        sendButton = Button(this).apply {
            text = "Send"
            setOnClickListener { answer(survey?.id) }
        }.also { root.addView(it) }
        setContentView(root)
    }

    private fun answer(id: Long?) {
        val survey = az.SurveyHolder.surveys.firstOrNull { it.id == id }
        if (survey != null) {
            survey.questionItems.firstOrNull()?.setAnswer(answerField?.text?.toString())
            survey.submitted = true
            app.surveys.SurveySubmitter.pending.add(survey)
            app.executor.Executors2.getExecutor("surveys-db-executor").execute(app.tasks.BackgroundTask(null, 9))
        }
        finish()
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
