package app.callbacks

import android.content.Context
import factories.DeviceUtil

/** The user's chat settings file ("instabug_chat"): when the chats were last synced (ms). */
class UserPreferences private constructor() {
    fun setLastSyncTime(time: Long) {
        DeviceUtil.context?.getSharedPreferences("instabug_chat", Context.MODE_PRIVATE)?.edit()
            ?.putLong("ibc_last_chat_time", time)?.apply()
    }

    companion object {
        private val instance = UserPreferences()

        @JvmStatic
        fun getInstance(): UserPreferences = instance
    }
}
