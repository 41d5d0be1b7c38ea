/*
 * Adapts a Play services task success listener to a plain callback. For every name, including
 * values outside 0 to 10, the result is forwarded unchanged to the callback, and null results are
 * passed on as well. The branches differ only in which static value each one reads before
 * forwarding.
 */
package app.avatar

import com.google.android.gms.tasks.OnSuccessListener

class SuccessDispatcher(val name: Int, val callback: (Any?) -> Unit) :
    OnSuccessListener<Any?> {

    override fun onSuccess(result: Any?) {
        when (name) {
            0 -> {
                val zeroFlag = com.gm.guardian.ui.MainActivity.ZERO_FLAG
                callback(result)
            }
            1 -> {
                val zeroFlag = com.gm.guardian.ui.MainActivity.ZERO_FLAG
                callback(result)
            }
            2 -> {
                val defaultInt = com.gm.guardian.ui.authentication.AuthenticationFragment.DEFAULT_INT
                callback(result)
            }
            3 -> {
                val resultCode =
                    com.gm.guardian.ui.createAccount.CreateAccountFragment.LOCATION_REQUEST_CODE
                callback(result)
            }
            4 -> {
                val requestCode = com.gm.guardian.ui.enterEmail.EnterEmailFragment.REQUEST_CODE
                callback(result)
            }
            5 -> {
                val requestKey = com.gm.guardian.ui.number.NumberFragment.textOnNumberClickRequestKey
                callback(result)
            }
            // Names 6, 7 and 8 forward the result directly, with no other step.
            6 -> callback(result)
            7 -> callback(result)
            8 -> callback(result)
            9 -> {
                val transitionRequest = com.gm.guardian.util.UserActivityTracker.transitionRequest
                callback(result)
            }
            10 -> {
                val transitionRequest = com.gm.guardian.util.UserActivityTracker.transitionRequest
                callback(result)
            }
            else -> {
                val noValue = com.gm.guardian.util.VisitTracker.NO_VALUE
                callback(result)
            }
        }
    }
}
