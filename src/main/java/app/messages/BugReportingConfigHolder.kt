package app.messages

import android.content.Context
import android.content.SharedPreferences
import app.delegate.DataBuilder
import app.prefs.PreferenceEditorWrapper

/** The bug reporter's preference file ("instabug_bug_reporting"); none before the SDK is built. */
object BugReportingConfigHolder {
    @JvmStatic
    fun getPreferences(): SharedPreferences? =
        (DataBuilder.instance?.application as Context?)?.getSharedPreferences("instabug_bug_reporting", Context.MODE_PRIVATE)

    @JvmStatic
    fun getEditor(): PreferenceEditorWrapper? = getPreferences()?.let { PreferenceEditorWrapper(it.edit()) }
}
