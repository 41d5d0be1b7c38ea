/*
 * Shows the progress indicator while the user profile loads, hides it, then posts the current
 * time.
 */
package app.login

import app.events4.TimestampEvent
import org.greenrobot.eventbus.EventBus

suspend fun LoginViewModel.progress() {
            shouldShowProgressIndicator.postValue(true)
            loadUserProfile()
            shouldShowProgressIndicator.postValue(false)
            EventBus.getDefault().post(TimestampEvent(System.currentTimeMillis()))

}
