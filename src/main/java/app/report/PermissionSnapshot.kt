package app.report

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import app.delegate.DataBuilder
import org.json.JSONArray
import org.json.JSONObject

/** The permissions the app asks for and whether each is granted, as a report of a session states them. */
object PermissionSnapshot {
    /** A JSON array of {"permission", "granted"}; null before the SDK has the application. */
    @JvmStatic
    fun forSession(sessionId: String?): String? {
        val context = DataBuilder.instance?.application ?: return null
        val info: PackageInfo = runCatching {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
        }.getOrNull() ?: return null
        val permissions = JSONArray()
        info.requestedPermissions?.forEach { permission ->
            permissions.put(
                JSONObject()
                    .put("permission", permission)
                    .put("granted", context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
            )
        }
        return permissions.toString()
    }
}
