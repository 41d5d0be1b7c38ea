package com.gm.guardian.ui.authentication

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import app.account.AccountState
import app.login.AuthState
import app.login.EligibilityState
import app.login.LoginViewModel
import com.adobe.marketing.mobile.MobileCore
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.remote.guardian.model.IneligibilityReason
import com.gm.guardian.data.remote.papi.AccountRepository
import com.gm.guardian.data.remote.papi.AuthErrorType
import com.onstar.guardian.R

// The sign-in screen's reading of the sign-in view model's states, and the feedback it gives.

/** A sign-in that failed, as the failure is tracked. */
typealias AuthenticationErrorResult = AuthState

/** The sign-in was refused (wrong credentials or account). */
internal val AuthState?.isFailure: Boolean get() = this == AuthState.PAPI_AUTHENTICATION_ERROR

/** The sign-in went through. */
internal val AuthState?.isSuccess: Boolean get() = this == AuthState.AUTHENTICATED

/** The sign-in could not reach the server; the session is created again on retry. */
internal val AuthState?.isRetry: Boolean get() = this == AuthState.NETWORK_AVAILABILITY_ERROR

/** The failed state itself. */
internal val AuthState?.failure: AuthState? get() = this

/** The sign-in errors the screen tells apart: the API being unavailable pops the sign-in. */
object LoginError {
    val ErrorApiUnavailable = AuthErrorType.no_network_error
}

/** The steps a signed-in account still has to take before it goes on. */
object GuardianExceptions {
    enum class ExtraState {
        EXTRA_STATE_VERIFY_MAIL,
        EXTRA_STATE_UPDATE_TERMS_FOR_DRIVER,
        EXTRA_STATE_UPDATE_TERMS_FOR_PA_USER,
        EXTRA_STATE_UPDATE_TERMS_FOR_PA_WITH_OG_FEATURE,
        EXTRA_STATE_ACCEPT_TERMS,
    }
}

/** An unverified e-mail comes first; otherwise the terms are to be accepted. */
internal fun Pair<AccountState, String?>?.checkState(): GuardianExceptions.ExtraState =
    if (this?.first?.isEmailVerified() == false) GuardianExceptions.ExtraState.EXTRA_STATE_VERIFY_MAIL
    else GuardianExceptions.ExtraState.EXTRA_STATE_ACCEPT_TERMS

/** The newest terms version the server has. */
internal val Pair<AccountState, String?>?.newestVersion: String?
    get() = this?.first?.bootstrapData?.latestTerms?.versionCode?.toString()

/** The terms version the account accepted. */
internal val Pair<AccountState, String?>?.acceptedVersion: String? get() = this?.second

/** An ineligible account: never eligible, with the reason of its state. */
internal operator fun EligibilityState?.component1(): Boolean = false

internal operator fun EligibilityState?.component2(): IneligibilityReason? = when (this) {
    EligibilityState.INELIGIBLE_PACKAGE -> IneligibilityReason.PACKAGE
    EligibilityState.INELIGIBLE_LOCATION -> IneligibilityReason.LOCATION
    null -> null
}

/** The session the sign-in runs in. */
internal val LoginViewModel.sessionManager: AccountRepository get() = accountRepository

/** Where the sign-in's analytics go. */
internal val LoginViewModel.analyticsService: Any get() = AuthenticationTracking

/** The achievements an account's sign-in can unlock. */
enum class AchievementState { NoRestoreAllowed }

/** The sign-in's analytics, tracked as actions of the sign-in state. */
object AuthenticationTracking {
    fun trackAchievementState(state: AchievementState) = track("achievement.${state.name}")

    internal fun track(action: String) =
        MobileCore.trackAction("${GuardianAdobeEvents.OG_SIGN_IN_STATE_ADOBE.eventKey}.$action", null)
}

internal fun LoginViewModel.trackAuthenticationFailed(failure: AuthenticationErrorResult?) =
    AuthenticationTracking.track("authentication_failed.${failure?.name}")

internal fun LoginViewModel.trackAuthenticationSucceeded() = AuthenticationTracking.track("authentication_succeeded")

internal fun LoginViewModel.trackCreateSession() = AuthenticationTracking.track("create_session")

/** A short buzz telling that the sign-in failed. */
internal fun AuthenticationFragment.vibrate() {
    val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator? ?: return
    vibrator.vibrate(VibrationEffect.createOneShot(100L, VibrationEffect.DEFAULT_AMPLITUDE))
}

internal fun AuthenticationFragment.triggerVibration() = vibrate()

/**
 * A failed sign-in step, as the sign-in's error callback tells it: a general error gets the retry
 * dialog, any other the error's own message (for example invalid credentials).
 */
internal fun AuthenticationFragment.presentRetryDialog() =
    app.login.AuthenticationObserver(this, 1)(viewModel.loginError.value)

/** The terms and privacy links of the consent text open those screens. */
internal fun LoginViewModel.doOnTermsLink() =
    navigate(R.id.nav_fragment_terms, androidx.core.os.bundleOf("navigate to legal terms and privacy" to true))

internal fun LoginViewModel.doOnPrivacyLink() =
    navigate(R.id.nav_fragment_privacy, androidx.core.os.bundleOf("navigate to legal terms and privacy" to true))
