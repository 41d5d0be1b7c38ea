package app.announcementui

/** The screen an announcement shows on. */
interface AnnouncementView
