package app.util

import android.content.Context
import android.content.SharedPreferences

/** Helpers shared by the app and the SDKs it embeds. */
object CoreUtils {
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

    /** The drawable resource [id] in the context's theme, or null for 0. */
    @JvmStatic
    fun getDrawableCompat(context: Context, id: Int): android.graphics.drawable.Drawable? =
        if (id == 0) null else androidx.core.content.ContextCompat.getDrawable(context, id)
}
