package app.uuid

import android.content.SharedPreferences
import app.delegate.DataBuilder

/**
 * The move from the SDK's old user id to the new one: an old id ("ib_old_uuid") waits in the SDK's
 * preferences until the server has been told of the new one.
 */
object UuidMigrationHelper {
    private val preferences: SharedPreferences?
        get() = DataBuilder.instance?.application?.getSharedPreferences("instabug", 0)

    /** Whether an old id waits to be migrated. */
    @JvmStatic
    fun isUuidAvailable(): Boolean = preferences?.getString("ib_old_uuid", null) != null

    /** The new id becomes the user's id. */
    @JvmStatic
    fun updateUuids(oldUuid: String, newUuid: String) {
        preferences?.edit()?.putString("ib_uuid", newUuid)?.apply()
    }

    /** Nothing waits any more. */
    @JvmStatic
    fun clearMigration() {
        preferences?.edit()?.remove("ib_old_uuid")?.apply()
    }
}
