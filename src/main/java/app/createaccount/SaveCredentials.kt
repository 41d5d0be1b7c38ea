package app.createaccount

import adviser.PrefsRemoteConfigStorage
import android.util.Log
import app.remote.GuardianRemoteRepository

/** Keeps whether the new account's credentials were saved, logging it under [tag]. */
internal fun GuardianRemoteRepository.saveCredentials(saved: Boolean, tag: String) {
    (preferenceStore as PrefsRemoteConfigStorage).preferences.writeBoolean("credentials_saved", saved)
    Log.d(tag, "credentials saved: $saved")
}
