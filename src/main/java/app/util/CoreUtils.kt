package app.util

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

/** Helpers shared by the app and the SDKs it embeds. */
object CoreUtils {
    /** A button's look: its label, which accessibility reads too, and an optional icon. */
    class ButtonStyle(val iconExpanded: Any?, val accessibilityLabel: String)

    @JvmStatic
    fun createButtonStyle(iconExpanded: Any? = null, accessibilityLabel: String): ButtonStyle =
        ButtonStyle(iconExpanded, accessibilityLabel)

    /** A full-width primary button labelled by [style] that runs [onClick]. */
    @androidx.compose.runtime.Composable
    fun ActionButton(style: ButtonStyle, onClick: () -> Unit) {
        androidx.compose.material.Button(
            onClick,
            androidx.compose.ui.Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 8.dp),
        ) { androidx.compose.material.Text(style.accessibilityLabel) }
    }

    /** The app's default shared preferences, where older SDK versions kept their values. */
    @JvmStatic
    fun getAppPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    /** Whether crash reporting is on in the SDK's settings ("CRASH_REPORTING"). */
    @JvmStatic
    fun isCrashReportingEnabled(): Boolean =
        app.report3.FeatureFlags.getInstance().getFeatureState("CRASH_REPORTING") == app.report3.FeatureState.ENABLED

    /** The metadata of a new incident report: a new incident uuid. */
    @JvmStatic
    fun getReportMetadata(): anr.AnrRecord.IncidentMetadata = anr.AnrRecord.IncidentMetadata()

    /**
     * The kind of a user attribute key: 1 for the SDK's own keys (prefixed "IBG_"), which are not
     * sent as the user's attributes; 0 for the app's.
     */
    @JvmStatic
    fun getUserAttributeType(key: String?): Int = if (key != null && key.startsWith("IBG_")) 1 else 0

    /** A new random id (UUID text). */
    @JvmStatic
    fun createRandomUuid(): String = java.util.UUID.randomUUID().toString()

    /** Whether the system reports that memory is low. */
    @JvmStatic
    fun isLowMemory(context: Context): Boolean {
        val memoryInfo = android.app.ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager?)?.getMemoryInfo(memoryInfo)
        return memoryInfo.lowMemory
    }

    /** [reference] resolved against [base] (a relative reference or an absolute one). */
    @JvmStatic
    fun resolveUri(base: String?, reference: String?): android.net.Uri =
        androidx.media3.common.util.UriUtil.resolveToUri(base, reference)

    /** A copy of the user attributes the app set on the SDK. */
    @JvmStatic
    fun getUserAttributes(): HashMap<String, String> = HashMap(app.cache.UserAttributesCache.getSnapshot())

    /** The drawable resource [id] in the context's theme, or null for 0. */
    @JvmStatic
    fun getDrawableCompat(context: Context, id: Int): android.graphics.drawable.Drawable? =
        if (id == 0) null else androidx.core.content.ContextCompat.getDrawable(context, id)

    /** The call sheet's name for [getDrawableCompat]. */
    @JvmStatic
    fun getDrawable(context: Context, id: Int): android.graphics.drawable.Drawable? = getDrawableCompat(context, id)

    /** Opens the microphone for a call: audio goes to communication mode, mute off. */
    @JvmStatic
    fun unmuteMicrophone(context: Context) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as android.media.AudioManager
        audioManager.mode = android.media.AudioManager.MODE_IN_COMMUNICATION
        if (audioManager.isMicrophoneMute) {
            audioManager.isMicrophoneMute = false
        }
    }

    /** The files in [directory], or none when it is missing or unreadable. */
    @JvmStatic
    fun listFilesSafe(directory: java.io.File?): ArrayList<java.io.File> =
        ArrayList(directory?.listFiles()?.toList() ?: emptyList())

    /**
     * Index in [groups] (IntervalGroups in ascending startIndex order, without gaps) of the group
     * that holds [itemIndex]: the last one starting at or before it.
     */
    @JvmStatic
    fun binarySearchKeyIndex(itemIndex: Int, groups: androidx.compose.runtime.collection.MutableVector<*>): Int {
        var left = 0
        var right = groups.size - 1
        while (left < right) {
            val middle = (left + right + 1) / 2
            if ((groups[middle] as app.ui4.IntervalGroup).startIndex <= itemIndex) left = middle else right = middle - 1
        }
        return left
    }
}
