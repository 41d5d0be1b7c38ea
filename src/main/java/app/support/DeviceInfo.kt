package app.support

import android.content.Context
import app.services.InfoBuilder
import io.heap.core.common.proto.CommonProtos.ApplicationInfo

/** The analytics info builder: describes the running app from its package. */
class DeviceInfo(private val context: Context) : InfoBuilder {

    /** The app's label, version name and package name. */
    fun buildApplicationInfo(): ApplicationInfo {
        val packageName = context.packageName
        val versionName = runCatching { context.packageManager.getPackageInfo(packageName, 0).versionName }.getOrNull()
        return ApplicationInfo.newBuilder()
            .setAppName(context.applicationInfo.loadLabel(context.packageManager).toString())
            .setAppVersion(versionName.orEmpty())
            .setAppIdentifier(packageName)
            .build()
    }
}
