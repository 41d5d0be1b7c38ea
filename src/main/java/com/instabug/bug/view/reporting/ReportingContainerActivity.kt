package com.instabug.bug.view.reporting

import androidx.appcompat.app.AppCompatActivity
import android.net.Uri
import android.os.Bundle
import android.widget.TextView

/** The bug reporter's report screen host; "com.instabug.library.process" tells which report it opens. */
open class ReportingContainerActivity : AppCompatActivity() {
    /** Closes the report screen (the bug reporter was turned off). */
    open fun B() {
        finish()
    }

    /** Shows what is being reported (the screenshot's uri when there is one), and closes when touched. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val screenshot = intent.getParcelableExtra<Uri>("screenshot_uri")
        setContentView(TextView(this).apply {
            text = if (screenshot != null) "Report a problem ($screenshot)" else "Report a problem"
            setOnClickListener { finish() }
        })
    }
}
