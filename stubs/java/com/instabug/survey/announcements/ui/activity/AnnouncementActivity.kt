// Stand-in for the survey SDK's announcement screen (that SDK isn't served): shows the
// announcement's title in its container; touching it answers the announcement (stored as
// READY_TO_SEND, then sent by the announcements sync) and closes the screen. b says whether dismissing
// removes the announcement fragment, c is the container, e and f the handler and task of the
// pending close.
package com.instabug.survey.announcements.ui.activity

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.bridge.BaseTitleBinding

class AnnouncementActivity : FragmentActivity(), app.announcementui.AnnouncementView, app.base.CustomLayoutHolder,
    survey.announcement.AnnouncementListener, app.ui.AnnouncementHost {
    @JvmField
    var b = true

    @JvmField
    var c: View? = null

    @JvmField
    var e: Handler? = null

    @JvmField
    var f: Runnable? = null

    private var titleBinding: BaseTitleBinding? = null

    override fun getViewContext(): android.content.Context? = if (isFinishing) null else this

    override fun getTitleBinding(): BaseTitleBinding? = titleBinding

    private fun answer() {
        val id = intent.getLongExtra("announcement_id", -1L)
        if (id >= 0) {
            app.announcements.SessionRecords.updateAnnouncement(app.announcements.SessionRecords.StoredAnnouncement(id, 0, "READY_TO_SEND"))
            app.executor.Executors2.execute(app.background2.BackgroundActionTask(27))
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = TextView(this).apply {
            text = intent.getStringExtra("announcement_title") ?: "What's new"
            setOnClickListener { answer() }
        }
        val root = RelativeLayout(this)
        root.addView(title, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
        setContentView(root)
        c = title
        titleBinding = BaseTitleBinding(title)
    }
}
