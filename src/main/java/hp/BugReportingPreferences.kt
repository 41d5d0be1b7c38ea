package hp

import android.content.Context
import android.content.SharedPreferences
import app.delegate.DataBuilder

/** The bug reporter's stored settings ([preferences]: its preference file); none before the SDK is built. */
class BugReportingPreferences(@JvmField val preferences: SharedPreferences?) {
    companion object {
        @JvmStatic
        fun a(): BugReportingPreferences? = DataBuilder.instance?.application
            ?.let { BugReportingPreferences(it.getSharedPreferences("instabug_bug_reporting", Context.MODE_PRIVATE)) }
    }
}
