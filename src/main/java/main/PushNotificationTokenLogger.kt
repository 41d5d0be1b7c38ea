package main

import android.content.Context
import com.gm.guardian.data.local.PreferencesHelper
import javax.inject.Inject

/**
 * Gives the launcher the push registration token kept in the app's preferences, so that a debug
 * configuration (Configuration.copyPushNotificationTokenToClipBoard) can copy it.
 */
class PushNotificationTokenLogger @Inject constructor(
    val context: Context,
    preferencesHelper: PreferencesHelper
) {
    val tokenStore = TokenStore(preferencesHelper)

    class TokenStore(private val preferencesHelper: PreferencesHelper) {
        fun getFirebaseRegistrationToken(): String? = preferencesHelper.readString(KEY_TOKEN, null)

        fun setFirebaseRegistrationToken(token: String?) = preferencesHelper.writeString(KEY_TOKEN, token)
    }

    companion object {
        const val KEY_TOKEN = "firebase_registration_token"
    }
}
