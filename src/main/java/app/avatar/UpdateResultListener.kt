/*
 * Receives the result of an activity launched for a result. It reads the result code, but no code,
 * 0, 1 or any other, leads to an action.
 */
package app.avatar

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

object UpdateResultListener : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val code = result.resultCode

        when {
            code == 0 || code == 1 -> {}
            else -> {}
        }
    }
}
