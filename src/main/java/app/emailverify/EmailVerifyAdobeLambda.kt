/*
 * A no-argument callback whose kind picks its action: kind 0 starts the go-to-emails path, and any
 * other value resends the verification email.
 */
package app.emailverify

import com.gm.guardian.data.local.GuardianAdobeEvents
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class EmailVerifyAdobeLambda(
    val viewModel: EmailVerifyViewModel,
    val kind: Int,
) :
    Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        when (kind) {
            // Raising emailNotifier lets observers of that value react; the tap is then logged as
            // an analytics event.
            0 -> {
                viewModel.emailNotifier.value = true
                viewModel.logAdobeAction(GuardianAdobeEvents.OG_CHECK_EMAIL_TAP_GO_TO_EMAILS_ACTION_ADOBE)
            }
            else -> viewModel.resendEmail()
        }
    }
}
