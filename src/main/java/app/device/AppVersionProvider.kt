package app.device

import android.content.Context
import android.content.pm.PackageManager
import app.module.AppModule

/** The installed app's version code and name. */
data class AppVersion(val versionCode: Long, val versionName: String?)

/** Reads the app's version from the package manager; null when the package can't be read. */
class AppVersionProvider(val context: Context, val module: AppModule) {
    fun load(): AppVersion? = try {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        @Suppress("DEPRECATION")
        val code = if (module.sdkInt >= 28) info.longVersionCode else info.versionCode.toLong()
        AppVersion(code, info.versionName)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
