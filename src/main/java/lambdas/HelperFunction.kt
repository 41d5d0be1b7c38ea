package lambdas

import android.content.Context
import app.settings4.SdkHelper
import storage.PreferencesProvider

/** A value an SDK helper computes on first use, by [kind]: 22 opens the SDK's preferences for the helper's context. */
class HelperFunction(private val helper: SdkHelper, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        22 -> PreferencesProvider.get(helper.source as Context, "instabug")
        else -> null
    }
}
