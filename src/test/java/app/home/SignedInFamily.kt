package app.home

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.remote.GuardianRemoteRepository
import auth.AuthSession
import backend.GuardianBackendServer
import com.gm.guardian.GuardianApplication
import com.gm.guardian.data.local.Configuration
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowSettings
import android.app.NotificationManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNotificationManager
import android.os.PowerManager
import java.util.Date
import android.os.Looper
import com.gm.guardian.ui.MainActivity
import com.gm.guardian.ui.home.HomeFragment
import com.onstar.guardian.R
import com.gm.guardian.util.FeatureFlagManager
import com.launchdarkly.sdk.android.LDClient
import org.robolectric.Robolectric

/**
 * Test set-up for the home-part tests: the backend replacement holds a signed-in, onboarded user
 * (Ana) and her family (group 7), the app's configuration points at it, and the app's own
 * repository has loaded the profile and the group, as sign-in leaves them. A user who has not
 * finished onboarding ([onboarded] false) starts outside home, on the onboarding screens; so does
 * one whose profile has not been loaded yet ([profileLoaded] false).
 */
class SignedInFamily(onboarded: Boolean = true, profileLoaded: Boolean = true) {
    val application = ApplicationProvider.getApplicationContext<GuardianApplication>()
    val backend = GuardianBackendServer().start()
    val component get() = application.appComponent
    val repository get() = component.remoteRepositoryProvider.get() as GuardianRemoteRepository

    init {
        app.start.HostKeyStore.install()
        app.start.installContentProviders()
        Configuration(application).papiUrl = backend.url()
        backend.dispatcher.put("$API/profile", mapOf(
            "guid" to "g-ana", "firstName" to "Ana", "lastName" to "Lopez", "role" to "OWNER",
            "email" to "ana@example.com", "emailVerified" to true, "phoneVerified" to true,
            "notificationVerified" to true, "deviceOnboarded" to onboarded, "countryCode" to "US",
            "locationSharingStatus" to "ACTIVE", "safetyServicesStatus" to "ACTIVE"))
        backend.dispatcher.put("$API/groups", listOf(mapOf("id" to 7, "name" to "Lopez",
            "members" to listOf(member("g-ana", "Ana", "OWNER"), member("g-luis", "Luis", "MEMBER")))))
        backend.dispatcher.put("$API/groups/7/device-snapshots", emptyList<Any>())
        backend.dispatcher.put("$API/groups/7/saved-locations/1", mapOf("id" to 1, "type" to "SCHOOL",
            "name" to "School", "address" to "1 Main St", "latitude" to 42.33, "longitude" to -83.05,
            "radiusInMeters" to 150.0, "alerts" to emptyList<Any>()), inCollection = true)
        runBlocking {
            if (profileLoaded) repository.fetchUserProfile(true, 1)
            repository.getGroup(true, 1)
        }
        (component.sessionManagerProvider.get() as AuthSession).authDetails?.apply {
            idToken = "id-token"
            accessToken = "access-token"
            accessTokenIssueDate = Date()
            expiration = Date(System.currentTimeMillis() + 3_600_000)
        }
        Shadows.shadowOf(application as Application).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACTIVITY_RECOGNITION,
            Manifest.permission.POST_NOTIFICATIONS)
        ShadowSettings.setCanDrawOverlays(true)
        Shadows.shadowOf(application.getSystemService(PowerManager::class.java))
            .setIgnoringBatteryOptimizations(application.packageName, true)
    }

    /** Serves the family's realtime channel info: one new shared channel and its history; returns its name. */
    fun shareChannel(): String {
        val shared = "family-7-" + System.nanoTime()
        backend.dispatcher.put("$API/channel-info", mapOf(
            "encryptionKey" to "key", "tokenDetails" to mapOf("token" to "t", "expires" to 0),
            "memberRefresh" to 300, "driveUpdate" to 5, "callUpdate" to 5, "batteryAlert" to 20,
            "selectedMemberRefresh" to 0,
            "channels" to listOf(mapOf("id" to 7, "push" to emptyList<String>(), "publish" to listOf(shared),
                "publishHistory" to listOf("$shared-h"), "history" to listOf("$shared-h")))))
        return shared
    }

    /** Starts the app signed in, the [flags] (the flag client's settings) taken for Ana as sign-in takes them. */
    fun startApp(flags: String = "{}"): MainActivity {
        LDClient.loadFlags(flags)
        (component.featureFlagManagerProvider.get() as FeatureFlagManager).initialize("g-ana", false)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .also { Shadows.shadowOf(Looper.getMainLooper()).idle() }
    }

    /** The home screen that [activity] shows. */
    fun home(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment as HomeFragment

    /** The requests that reached the backend as "METHOD path", path without the API prefix. */
    fun requests(): List<String> = backend.dispatcher.received.map {
        it.method + " " + it.requestUrl!!.encodedPath.removePrefix("/$API/")
    }

    /** Waits (off the main thread's work) until a request matching [line] has arrived. */
    fun awaitRequest(line: String, timeoutMs: Long = 5000): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            if (line in requests()) return true
            Thread.sleep(20)
        }
        return false
    }

    companion object {
        const val API = "guardian/api/v1"

        fun member(guid: String, first: String, role: String) = mapOf("role" to role, "userGuid" to guid,
            "firstName" to first, "lastName" to "Lopez", "phone" to "+13135550199", "locationSharingStatus" to "ACTIVE",
            "safetyServicesStatus" to "ACTIVE")
    }
}

/** The device lets the app show full-screen notifications (a setting Robolectric's shadow lacks). */
@Implements(NotificationManager::class)
class FullScreenIntentAllowed : ShadowNotificationManager() {
    @Implementation
    protected fun canUseFullScreenIntent(): Boolean = true
}
