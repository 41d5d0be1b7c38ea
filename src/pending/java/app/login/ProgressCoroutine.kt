package app.login

import app.events4.TimestampEvent

suspend fun LoginViewModel.progress() {
            // If `loadUserProfile` throws, the indicator stays on and no event is posted.
            shouldShowProgressIndicator.i(true)
            loadUserProfile()
            shouldShowProgressIndicator.i(false)
            x70.d_2.b().e(TimestampEvent(System.currentTimeMillis()))

}
