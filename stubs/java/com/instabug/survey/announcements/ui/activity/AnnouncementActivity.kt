// Stand-in for the survey SDK's announcement screen (that SDK isn't served): shows the
// announcement's title, and closes when touched.
package com.instabug.survey.announcements.ui.activity

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

class AnnouncementActivity : Activity(), app.announcementui.AnnouncementView, app.base.CustomLayoutHolder {
    override fun getViewContext(): android.content.Context? = if (isFinishing) null else this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            text = intent.getStringExtra("announcement_title") ?: "What's new"
            setOnClickListener { finish() }
        })
    }
}
