package settings

import android.net.Uri
import app.report3.FeatureState
import app.settings4.CacheManager

/** The bug SDK's settings: whether stored values are encrypted (off until set). */
class SettingsManager private constructor() {
    /** Whether the SDK's uploads may run: on once the server said so. */
    @JvmName("isUploadEnabled")
    fun isEnabled(): Boolean = enabled == true

    companion object {
        private val instance = SettingsManager()

        @Volatile
        private var encryptionState = FeatureState.DISABLED

        @Volatile
        private var enabled: Boolean? = null

        @Volatile
        private var primaryColor = -15893761

        /** Whether the feature the server last answered for is on (null before any answer). */
        @JvmStatic
        fun isEnabled(): Boolean? = enabled

        @JvmStatic
        fun setEnabled(enabled: Boolean?) {
            this.enabled = enabled
        }

        /** The colour the SDK's screens are tinted with. */
        @JvmStatic
        fun getPrimaryColor(): Int = primaryColor

        @JvmStatic
        fun setPrimaryColor(color: Int) {
            primaryColor = color
        }

        @JvmStatic
        fun getInstance(): SettingsManager = instance

        @JvmStatic
        fun getEncryptionState(): FeatureState = encryptionState

        @JvmStatic
        fun setEncryptionState(state: FeatureState) {
            encryptionState = state
        }

        /** The stored state of a named SDK feature (USER_EVENTS, USER_DATA ...); on unless stored off. */
        @JvmStatic
        fun getFeatureState(feature: String): FeatureState = CacheManager.getFeatureState(feature, true)

        /** Files the app added to every report: each file's uri and its name. */
        private val extraAttachmentFiles = LinkedHashMap<Uri, String>()

        @JvmStatic
        fun getExtraAttachmentFiles(): LinkedHashMap<Uri, String> = extraAttachmentFiles
    }
}
