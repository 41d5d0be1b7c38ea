package chatsettings

import android.content.Context
import factories.DeviceUtil

/** The chats' settings file ("instabug_chat"): when the last message was sent (ms). */
object ChatSettings {
    @JvmStatic
    fun setLastMessageTime(time: Long) {
        DeviceUtil.context?.getSharedPreferences("instabug_chat", Context.MODE_PRIVATE)?.edit()
            ?.putLong("ibc_last_message_time", time)?.apply()
    }
}
