package sdk

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.os.Build

/** What the device offers the sign-up screens: its Google accounts and the notification permission. */
object SdkStatusManager {

    private const val GOOGLE_ACCOUNT_TYPE = "com.google"

    /** The Google accounts signed in on the device (none on a device without them). */
    @JvmStatic
    fun getAccounts(context: Context): Array<Account> =
        AccountManager.get(context).getAccountsByType(GOOGLE_ACCOUNT_TYPE)

    /** Notifications need a runtime permission from Android 13 on. */
    @JvmStatic
    fun isNotificationPermissionApplicable(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
}
