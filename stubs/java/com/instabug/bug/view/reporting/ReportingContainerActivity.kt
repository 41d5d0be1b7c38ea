// Stand-in for the bug SDK's report screen (that SDK isn't served): shows what is being reported
// (the screenshot's uri when there is one), and closes when touched.
package com.instabug.bug.view.reporting

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.widget.TextView

class ReportingContainerActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val screenshot = intent.getParcelableExtra<Uri>("screenshot_uri")
        setContentView(TextView(this).apply {
            text = if (screenshot != null) "Report a problem ($screenshot)" else "Report a problem"
            setOnClickListener { finish() }
        })
    }
}
