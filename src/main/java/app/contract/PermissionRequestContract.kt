package app.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Asks for one runtime permission and hands back whether it was granted (a Boolean), typed loosely
 * for callbacks that serve several launchers. An already granted permission answers at once.
 */
class PermissionRequestContract(private val kind: Int) : ActivityResultContract<String, Any?>() {
    private val contract = ActivityResultContracts.RequestPermission()

    override fun createIntent(context: Context, input: String): Intent = contract.createIntent(context, input)

    override fun getSynchronousResult(context: Context, input: String): SynchronousResult<Any?>? =
        contract.getSynchronousResult(context, input)?.let { SynchronousResult<Any?>(it.value) }

    override fun parseResult(resultCode: Int, intent: Intent?): Any? = contract.parseResult(resultCode, intent)
}
