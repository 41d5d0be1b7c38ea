package app.ui

import app.bridge.BaseTitleBinding

/** A screen that shows an announcement under a title; null until its title is laid out. */
interface AnnouncementHost {
    fun getTitleBinding(): BaseTitleBinding?
}
