package app.lambdas

import android.content.Context
import androidx.fragment.app.Fragment
import com.gm.guardian.ui.authentication.AuthenticationFragment
import com.gm.guardian.ui.createAccount.CreateAccountFragment
import com.google.android.gms.auth.api.identity.SavePasswordResult

/**
 * What follows a password handed to the credential store: the store's confirmation (the result's
 * pending intent) is opened from [fragment], under the request code of its screen (kind 8 the
 * sign-in screen, 9 the sign-up screen).
 */
class SwitchLambda(
    private val kind: Int,
    private val fragment: Fragment,
    @Suppress("unused") private val context: Context,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val pendingIntent = (result as SavePasswordResult).pendingIntent
        val requestCode = if (kind == 9) CreateAccountFragment.LOCATION_REQUEST_CODE else AuthenticationFragment.DEFAULT_INT
        @Suppress("DEPRECATION")
        fragment.startIntentSenderForResult(pendingIntent.intentSender, requestCode, null, 0, 0, 0, null)
    }
}
