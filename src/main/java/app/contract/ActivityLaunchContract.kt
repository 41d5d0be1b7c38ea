package app.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Starts the given intent for a result and hands back the [androidx.activity.result.ActivityResult]
 * (result code and data), typed loosely for callbacks that serve several launchers.
 */
class ActivityLaunchContract : ActivityResultContract<Intent, Any?>() {
    private val contract = ActivityResultContracts.StartActivityForResult()

    override fun createIntent(context: Context, input: Intent): Intent = contract.createIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Any? = contract.parseResult(resultCode, intent)
}
