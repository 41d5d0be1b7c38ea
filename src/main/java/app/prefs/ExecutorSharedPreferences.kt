package app.prefs

import android.content.SharedPreferences
import app.executor.Executors2

/**
 * The SDK's shared preferences: reads go straight to [delegate]; an editor's apply is written on
 * the SDK's ordered background executor so the caller's thread never waits for the disk.
 */
class ExecutorSharedPreferences(@JvmField val delegate: SharedPreferences) : SharedPreferences by delegate {
    override fun edit(): SharedPreferences.Editor = Editor(delegate.edit())

    private class Editor(private val editor: SharedPreferences.Editor) : SharedPreferences.Editor by editor {
        override fun putString(key: String?, value: String?) = apply { editor.putString(key, value) }
        override fun putStringSet(key: String?, values: MutableSet<String>?) = apply { editor.putStringSet(key, values) }
        override fun putInt(key: String?, value: Int) = apply { editor.putInt(key, value) }
        override fun putLong(key: String?, value: Long) = apply { editor.putLong(key, value) }
        override fun putFloat(key: String?, value: Float) = apply { editor.putFloat(key, value) }
        override fun putBoolean(key: String?, value: Boolean) = apply { editor.putBoolean(key, value) }
        override fun remove(key: String?) = apply { editor.remove(key) }
        override fun clear() = apply { editor.clear() }
        override fun apply() = Executors2.runOrdered { editor.commit() }
    }
}
