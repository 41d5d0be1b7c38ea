// Stand-in for the survey SDK's announcement screen (that SDK isn't served): shows the
// announcement's title in a title bar over the announcement's fragment container (c), and closes
// when the title is touched. b says whether an announcement fragment is shown; e and f are the
// handler and the task the dismiss step posts.
package com.instabug.survey.announcements.ui.activity

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.bridge.BaseTitleBinding

class AnnouncementActivity : FragmentActivity(), app.announcementui.AnnouncementView, app.base.CustomLayoutHolder,
    survey.announcement.AnnouncementListener, app.ui.AnnouncementHost {
    @JvmField
    var b = false

    @JvmField
    var c: View? = null

    @JvmField
    var e: Handler? = null

    @JvmField
    var f: Runnable? = null

    private var titleBinding: BaseTitleBinding? = null

    override fun getViewContext(): android.content.Context? = if (isFinishing) null else this

    override fun getTitleBinding(): BaseTitleBinding? = titleBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = TextView(this).apply {
            id = View.generateViewId()
            text = intent.getStringExtra("announcement_title") ?: "What's new"
            setOnClickListener { finish() }
        }
        val container = FrameLayout(this).apply { id = com.instabug.survey.R.id.instabug_fragment_container }
        setContentView(RelativeLayout(this).apply {
            addView(title, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
            addView(container, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.BELOW, title.id)
            })
        })
        titleBinding = BaseTitleBinding(title)
        c = container
    }
}
