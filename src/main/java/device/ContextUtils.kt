package device

import android.content.Context
import android.os.Build
import android.os.UserManager

/** Context checks of the SDK. */
object ContextUtils {
    /** Whether the device is still locked after boot, so credential-protected storage can't be read. */
    @JvmStatic
    fun isRestricted(context: Context): Boolean =
        Build.VERSION.SDK_INT >= 24 && context.getSystemService(UserManager::class.java)?.isUserUnlocked == false
}
