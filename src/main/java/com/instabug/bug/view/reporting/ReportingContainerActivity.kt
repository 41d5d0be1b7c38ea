package com.instabug.bug.view.reporting

import androidx.appcompat.app.AppCompatActivity
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.bugreport.ReportStrings
import app.feedback.suggest.SuggestionStrings
import com.instabug.bug.BugReporting

/**
 * The bug reporter's report screen host; "com.instabug.library.process" tells which report it opens:
 * 161 a suggestion, any other a bug report. The report's screen (an attachments fragment) takes the
 * message and sends it; closing the screen unsent cancels the report.
 */
open class ReportingContainerActivity : AppCompatActivity() {
    /** Closes the report screen (the bug reporter was turned off). */
    open fun B() {
        finish()
    }

    /** Shows what is being reported (the screenshot's uri when there is one) above the report's screen. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val screenshot = intent.getParcelableExtra<Uri>("screenshot_uri")
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(this@ReportingContainerActivity).apply {
                text = if (screenshot != null) "Report a problem ($screenshot)" else "Report a problem"
            })
            addView(container)
        })
        val screen = if (intent.getIntExtra("com.instabug.library.process", 162) == 161) SuggestionStrings() else ReportStrings()
        supportFragmentManager.beginTransaction().add(container.id, screen).commitNow()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) BugReporting.cancel()
    }
}
