package hp

import android.content.Context
import android.content.SharedPreferences
import app.delegate.DataBuilder

/** The bug reporter's stored settings ([b]: its preference file); none before the SDK is built. */
class c_2(@JvmField val b: SharedPreferences?) {
    companion object {
        @JvmStatic
        fun a(): c_2? = DataBuilder.instance?.application
            ?.let { c_2(it.getSharedPreferences("instabug_bug_reporting", Context.MODE_PRIVATE)) }
    }
}
