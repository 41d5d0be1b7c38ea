package app.roadside

import android.app.KeyguardManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.gm.guardian.util.ActivityInjector
import com.here.sdk.core.engine.SDKNativeEngine

/**
 * Small platform helpers the app's screens, services and notifications share: OS-version checks,
 * permissions, strings, share intents, phone and lock state.
 */
object AppUtil {

    @JvmStatic
    fun getStringResource(resId: Int, context: Context): String = context.getString(resId)

    @JvmStatic
    fun isOreoOrNewer(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    @JvmStatic
    fun supportsNotificationChannels(): Boolean = isOreoOrNewer()

    @JvmStatic
    fun useForegroundService(): Boolean = isOreoOrNewer()

    @JvmStatic
    fun osVersionHigherThanQ(): Boolean = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q

    @JvmStatic
    fun osVersionAtLeastTiramisu(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    // Each version check is read both as a value and as a call.
    @get:JvmName("android10OrNewer")
    val isAndroid10OrNewer: Boolean get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    @JvmStatic
    fun isAndroid10OrNewer(): Boolean = isAndroid10OrNewer

    @get:JvmName("android11OrNewer")
    val isAndroid11OrNewer: Boolean get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    @JvmStatic
    fun isAndroid11OrNewer(): Boolean = isAndroid11OrNewer

    @get:JvmName("android13OrNewer")
    val isAndroid13OrNewer: Boolean get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    @JvmStatic
    fun isAndroid13OrNewer(): Boolean = isAndroid13OrNewer

    @get:JvmName("android14OrNewer")
    val isAndroid14OrNewer: Boolean get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE

    @JvmStatic
    fun isAndroid14OrNewer(): Boolean = isAndroid14OrNewer

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** A chooser that shares the text as plain text. */
    @JvmStatic
    fun createShareIntent(text: String): Intent {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        return Intent.createChooser(send, null)
    }

    @JvmStatic
    fun getFullName(firstName: String?, lastName: String?): String =
        listOfNotNull(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")

    /** The mobile country code of the network the phone is on ("" when there is none). */
    @JvmStatic
    fun getCarrierCode(context: Context): String {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val operator = telephony?.networkOperator.orEmpty()
        return if (operator.length >= 3) operator.substring(0, 3) else ""
    }

    @JvmStatic
    fun inPhoneCallState(context: Context): Boolean {
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return false
        return audio.mode == AudioManager.MODE_IN_CALL || audio.mode == AudioManager.MODE_IN_COMMUNICATION
    }

    @JvmStatic
    fun isDeviceLocked(context: Context): Boolean =
        (context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager)?.isDeviceLocked == true

    /** The browsers that can open web pages and offer Custom Tabs. */
    @JvmStatic
    fun getBrowsableServices(context: Context): List<ResolveInfo> {
        val pm = context.packageManager
        val browsers = pm.queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse("https://")), 0)
        return browsers.filter {
            val service = Intent("android.support.customtabs.action.CustomTabsService").setPackage(it.activityInfo.packageName)
            pm.resolveService(service, 0) != null
        }
    }

    @JvmStatic
    fun inject(service: Service) = ActivityInjector.injectService(service)

    /** Starts the place-search engine once; later calls find it running. */
    @JvmStatic
    fun initHereSdk(context: Context) {
        if (SDKNativeEngine.getSharedInstance() == null) SDKNativeEngine.makeSharedInstance(context)
    }
}
