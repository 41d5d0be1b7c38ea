package settings

import app.report3.FeatureState

/** The bug SDK's settings: whether stored values are encrypted (off until set). */
class SettingsManager private constructor() {
    companion object {
        private val instance = SettingsManager()

        @Volatile
        private var encryptionState = FeatureState.DISABLED

        @JvmStatic
        fun getInstance(): SettingsManager = instance

        @JvmStatic
        fun getEncryptionState(): FeatureState = encryptionState

        @JvmStatic
        fun setEncryptionState(state: FeatureState) {
            encryptionState = state
        }
    }
}
