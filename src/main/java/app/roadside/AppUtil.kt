package app.roadside

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.here.sdk.core.engine.SDKNativeEngine

/**
 * App-wide helpers: Android version checks, permission and string look-ups, sharing, and the
 * start of the place-search engine.
 */
object AppUtil {
    @JvmStatic fun isAndroid10OrNewer(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    @JvmStatic fun osVersionHigherThanQ(): Boolean = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q

    @JvmStatic fun isAndroid11OrNewer(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    @JvmStatic fun isAndroid13OrNewer(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    @JvmStatic fun osVersionAtLeastTiramisu(): Boolean = isAndroid13OrNewer()

    @JvmStatic fun isAndroid14OrNewer(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    @JvmStatic fun getStringResource(resId: Int, context: Context): String = context.getString(resId)

    /** A chooser that shares the given text as plain text. */
    @JvmStatic
    fun createShareIntent(text: String): Intent =
        Intent.createChooser(
            Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text),
            null
        )

    /** Starts the shared search engine unless one is running. */
    @JvmStatic
    fun initHereSdk(context: Context) {
        if (SDKNativeEngine.getSharedInstance() == null) SDKNativeEngine.makeSharedInstance(context)
    }
}
