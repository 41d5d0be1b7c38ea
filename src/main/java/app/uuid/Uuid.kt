package app.uuid

import app.delegate.DataBuilder
import java.util.UUID

/** The SDK's id of this app user, made once and kept in its preferences. */
object Uuid {
    @JvmStatic
    fun getUserId(): String? {
        val prefs = DataBuilder.instance?.application?.getSharedPreferences("instabug", 0) ?: return null
        return prefs.getString("ib_uuid", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("ib_uuid", it).apply() }
    }
}
