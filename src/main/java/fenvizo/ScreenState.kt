package fenvizo

/**
 * What the account-loading screen shows: LoadingState or ErrorState.
 */
sealed class ScreenState {
    /** A subscription [step] failed (with the server's [errorCode] when there is one); the screen offers its retry. */
    data class Error(val step: SubscriptionStep, val errorCode: Int? = null) : ScreenState()

    /** The account is subscribed another way: the fallback screen shows for a moment. */
    object SubscriptionFallback : ScreenState()
}
