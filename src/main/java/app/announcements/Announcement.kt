package app.announcements

import app.surveys.TargetAudience
import models.AnnouncementItem
import org.json.JSONArray

/** An announcement as stored in announcement_table: what it says, who sees it and how it was seen. */
class Announcement {
    /** How the user met the announcement. */
    class State {
        var targetAudience = TargetAudience()
        var answered = false
        var dismissedAt = 0
        var shownAt = 0
        var cancelled = false
        var eventIndex = 0
        var alreadyShown = false
    }

    /** The locales the announcement is written in and the one it was last shown in. */
    class Localization {
        var supportedLocales: List<String> = emptyList()
        var currentLocale: String? = null
        var isLocalized = false

        fun setSupportedLocales(locales: JSONArray) {
            supportedLocales = (0 until locales.length()).map { locales.getString(it) }
        }
    }

    /** When the announcement shows once it is due: [Settings.delaySeconds] after its trigger. */
    class Target {
        var trigger = Trigger()
    }

    class Trigger {
        var settings = Settings()
    }

    class Settings {
        var delaySeconds = 0
    }

    @JvmField var id = 0L
    var type = 0
    var title: String? = null
    val state = State()
    var paused = false
    @JvmField var items: ArrayList<AnnouncementItem>? = null
    /** Rows of the announcement show without their images. */
    @JvmField var hideImage = false
    var assetsStatus = 0
    val localization = Localization()
    val target = Target()
}
