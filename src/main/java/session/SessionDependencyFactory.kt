package session

import android.content.Context
import app.account.AccountState
import app.notifications.DebugMessageHandler
import auth.AuthSession
import com.gm.guardian.data.cache.LocalCache
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.PreferencesHelper
import com.gm.guardian.util.JwtSigner
import com.gm.guardian.util.TimeFormatter
import com.gm.guardian.util.UserActivityTracker
import com.google.android.gms.location.ActivityRecognitionClient
import com.squareup.moshi.Moshi
import dagger.internal.Factory
import javax.inject.Provider

/**
 * AppComponent2's factory of the session objects, built new on each get() from the four providers
 * in order, by index: 0 the signed-in session, 1 the account state, any other index the activity
 * tracker.
 */
class SessionDependencyFactory(
    val firstProvider: Provider<*>,
    val secondProvider: Provider<*>,
    val thirdProvider: Provider<*>,
    val fourthProvider: Provider<*>,
    val index: Int
) : Factory<Any> {
    override fun get(): Any = when (index) {
        0 -> AuthSession(
            firstProvider.get() as TimeFormatter,
            secondProvider.get() as JwtSigner,
            thirdProvider.get() as Moshi,
            fourthProvider.get() as PreferencesHelper
        )
        1 -> AccountState(
            firstProvider.get() as Context,
            secondProvider.get() as LocalCache,
            thirdProvider.get() as Configuration,
            fourthProvider.get() as PreferencesHelper
        )
        else -> UserActivityTracker(
            firstProvider.get() as Context,
            secondProvider.get() as ActivityRecognitionClient,
            thirdProvider.get() as DebugMessageHandler,
            fourthProvider.get() as Configuration
        )
    }
}
