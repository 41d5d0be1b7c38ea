package app.permissions2

import android.content.DialogInterface
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class PermissionTaskTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private var handedOn = 0
    private val task = PermissionTask { handedOn++ }.also { it.activity = activity }
    private val denied = listOf("android.permission.CAMERA")

    private fun showAndPress(button: Int) {
        task.showForwardToSettingsDialog(PermissionRequest(denied), false, denied, "Allow the camera", "Settings", "Cancel")
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun goingToSettingsOpensThisAppsSettingsPageAndEndsTheStep() {
        showAndPress(DialogInterface.BUTTON_POSITIVE)

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.action)
        assertEquals("package:" + activity.packageName, started.dataString)
        assertEquals(1, handedOn)
    }

    @Test
    fun cancellingEndsTheStepWithoutLeavingTheApp() {
        showAndPress(DialogInterface.BUTTON_NEGATIVE)

        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(1, handedOn)
    }
}
