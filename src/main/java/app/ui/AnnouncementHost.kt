package app.ui

import app.bridge.BaseTitleBinding

/** A screen showing an announcement under a title bar (null before the bar is bound). */
interface AnnouncementHost {
    fun getTitleBinding(): BaseTitleBinding?
}
