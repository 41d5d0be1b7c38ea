package com.instabug.bug.view.reporting

import androidx.appcompat.app.AppCompatActivity

/** The bug reporter's report screen host; "com.instabug.library.process" tells which report it opens. */
open class ReportingContainerActivity : AppCompatActivity()
