package com.instabug.bug.view.reporting

import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import app.ui.ReportingToolbarActivity
import app.bugreport.ReportStrings
import app.feedback.suggest.SuggestionStrings
import com.instabug.bug.BugReporting
import com.instabug.bug.R

/**
 * The bug reporter's report screen host; "com.instabug.library.process" tells which report it opens:
 * 161 a suggestion, any other a bug report. The report's screen (an attachments fragment) takes the
 * message and sends it; closing the screen unsent cancels the report.
 */
open class ReportingContainerActivity : ReportingToolbarActivity() {
    /** The dialog shown over the report screen; dropped once it is answered. */
    @JvmField
    var d: android.app.Dialog? = null

    /** Closes the report screen (the bug reporter was turned off). */
    open fun B() {
        finish()
    }

    /**
     * Shows the SDK's toolbar, titled with what is being reported (the screenshot's uri when there
     * is one), above the report's screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val screenshot = intent.getParcelableExtra<Uri>("screenshot_uri")
        title = if (screenshot != null) "Report a problem ($screenshot)" else "Report a problem"
        val screen = if (intent.getIntExtra("com.instabug.library.process", 162) == 161) SuggestionStrings() else ReportStrings()
        supportFragmentManager.beginTransaction().add(R.id.instabug_fragment_container, screen).commitNow()
    }

    /** The toolbar's close icon closes the screen. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) BugReporting.cancel()
    }

    companion object {
        const val e = 0
    }
}
