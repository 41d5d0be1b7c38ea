/*
 * Keeps a self-privacy flag as a boolean preference, read with a default of off.
 */
package com.gm.guardian.data.local

class SelfPrivacyHelper(private val prefs: PreferencesHelper) {

    fun isSelfPrivacyOn(): Boolean {
        return prefs.readBoolean(KEY_IS_SELF_PRIVACY_ON, DEFAULT_IS_PRIVACY_ON_SETTING)
    }

    fun setSelfPrivacyOn(value: Boolean) {
        // Reads the stored value first and writes only when it differs, so setting the current
        // value leaves storage untouched.
        if (prefs.readBoolean(KEY_IS_SELF_PRIVACY_ON, DEFAULT_IS_PRIVACY_ON_SETTING) != value) {
            prefs.writeBoolean(KEY_IS_SELF_PRIVACY_ON, value)
        }
    }

    fun clear() {
        prefs.clearKey(KEY_IS_SELF_PRIVACY_ON)
    }

    companion object {
        private const val KEY_IS_SELF_PRIVACY_ON = "IS_SELF_PRIVACY_ON"
        private const val DEFAULT_IS_PRIVACY_ON_SETTING = false
    }
}
