package app.announcementprefs

import android.content.Context
import android.content.SharedPreferences
import factories.DeviceUtil

/** The announcements' settings file ("instabug_announcements") and its editor. */
class AnnouncementPrefs(preferences: SharedPreferences) {
    val editor: SharedPreferences.Editor? = preferences.edit()

    companion object {
        /** null before the SDK has a context. */
        @JvmStatic
        fun getInstance(): AnnouncementPrefs? =
            DeviceUtil.context?.let { AnnouncementPrefs(it.getSharedPreferences("instabug_announcements", Context.MODE_PRIVATE)) }
    }
}
