package app.onboarding2

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.PowerManager
import androidx.test.core.app.ApplicationProvider
import com.onstar.guardian.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNotificationManager
import org.robolectric.shadows.ShadowSettings

/** The notification service answers no full-screen intents under Robolectric; this lets a test choose. */
@Implements(NotificationManager::class)
class FullScreenIntentShadow : ShadowNotificationManager() {
    @Implementation(minSdk = 34)
    protected fun canUseFullScreenIntent(): Boolean = allowed

    companion object {
        var allowed = true
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FullScreenIntentShadow::class])
class PermissionCheckerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val checker = PermissionChecker(app)

    private val onboardingPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACTIVITY_RECOGNITION,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        Manifest.permission.POST_NOTIFICATIONS,
        Manifest.permission.USE_FULL_SCREEN_INTENT,
    )

    private fun exemptFromBatteryOptimizations(exempt: Boolean) {
        val power = app.getSystemService(Context.POWER_SERVICE) as PowerManager
        shadowOf(power).setIgnoringBatteryOptimizations(app.packageName, exempt)
    }

    @Before
    fun grantEverything() {
        FullScreenIntentShadow.allowed = true
        shadowOf(app).grantPermissions(*onboardingPermissions)
        ShadowSettings.setCanDrawOverlays(true)
        exemptFromBatteryOptimizations(true)
    }

    @Test
    fun onboardingIsCompleteOnlyWithEveryPermissionOverlayAndBatteryExemption() {
        assertTrue(checker.hasAllPermissions())

        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertFalse(checker.hasAllPermissions())
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

        ShadowSettings.setCanDrawOverlays(false)
        assertFalse(checker.hasAllPermissions())
        ShadowSettings.setCanDrawOverlays(true)

        FullScreenIntentShadow.allowed = false
        assertFalse(checker.hasAllPermissions())
        FullScreenIntentShadow.allowed = true

        exemptFromBatteryOptimizations(false)
        assertFalse(checker.hasAllPermissions())
    }

    @Test
    fun fineLocationCountsOnlyWithBackgroundLocationWhileCoarseStillGivesLocation() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertFalse(checker.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION))
        assertFalse(checker.hasLocationPermission())

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        assertTrue(checker.hasLocationPermission())
    }

    @Test
    fun batteryRowIsAnsweredByTheOptimizationExemption() {
        val batteryTitle = app.getString(R.string.permission_header_battery)
        assertTrue(checker.isPermissionGranted(batteryTitle))
        exemptFromBatteryOptimizations(false)
        assertFalse(checker.isPermissionGranted(batteryTitle))
        assertEquals(PermissionState.PERMISSION_DENIED, PermissionChecker.getBatteryOptimizationStatus(app))
    }
}
