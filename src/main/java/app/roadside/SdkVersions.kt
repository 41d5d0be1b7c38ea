package app.roadside

import android.os.Build

/** Android version checks the screens make before using a permission or API of that version. */
object SdkVersions {
    @JvmStatic
    fun isAndroid10OrNewer(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
