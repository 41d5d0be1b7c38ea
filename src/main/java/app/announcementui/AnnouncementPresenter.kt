package app.announcementui

import java.lang.ref.WeakReference

/** Drives an announcement's screen, held weakly ([viewReference]). */
class AnnouncementPresenter(view: AnnouncementView) {
    @JvmField
    val viewReference: WeakReference<AnnouncementView> = WeakReference(view)
}
