package com.instabug.bug.view.reporting

import androidx.appcompat.app.AppCompatActivity

/** The bug reporter's report screen host; "com.instabug.library.process" tells which report it opens. */
open class ReportingContainerActivity : AppCompatActivity() {
    /** Closes the report screen (the bug reporter was turned off). */
    open fun B() {
        finish()
    }
}
