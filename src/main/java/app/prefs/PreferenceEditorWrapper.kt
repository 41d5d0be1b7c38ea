package app.prefs

import android.content.SharedPreferences

/** An editor of the SDK's preferences; each put gives the editor back, apply writes. */
class PreferenceEditorWrapper(private val editor: SharedPreferences.Editor) {
    fun putLong(key: String, value: Long): PreferenceEditorWrapper? {
        editor.putLong(key, value)
        return this
    }

    fun apply() = editor.apply()
}
