package app.review

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.start.HostKeyStore
import app.support3.HelpViewModel
import com.gm.guardian.GuardianApplication
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.service.LocationUpdateService
import com.gm.guardian.util.ParcelableInt
import com.instabug.library.Instabug
import com.onstar.guardian.R
import dialog.ListItemModel
import io.heap.core.Heap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Sign-out from the drawer (BaseViewModel.logout) and a relayed remote logout, on a view model of the app's graph. */
@RunWith(RobolectricTestRunner::class)
class LogoutFlowTest {
    init {
        HostKeyStore.install()
    }

    private val app = ApplicationProvider.getApplicationContext<GuardianApplication>()
    private val viewModel = app.appComponent.historyViewModelFactory.get() as HelpViewModel

    private fun awaitNavigation(): Int {
        val deadline = System.currentTimeMillis() + 20_000
        while (viewModel.navigationAction.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return viewModel.navigationAction.value!!.action
    }

    @Test
    fun drawerLogoutTearsDownTheSdksStopsLocationAndNavigatesOut() {
        Heap.startRecording(app, "env-1")
        Heap.identify("user-1")
        Instabug.identifyUser("Ana", "ana@example.com", "g-1")

        viewModel.logout(false, false, null)

        assertEquals(R.id.action_log_out, awaitNavigation())
        assertEquals(true, viewModel.logoutSuccessfulEvent.value)
        assertNull(Heap.getIdentity())
        assertNull(Instabug.userId)
        assertEquals(LocationUpdateService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun remoteLogoutOfAnExpiredOwnerShowsItsDialogAndLeavesHome() {
        viewModel.setRemoteLogoutListener()
        val relay = app.appComponent.remoteLogoutRelayProvider.get() as RemoteLogoutRelay
        relay.notifyRemoteLogout(true, true, 3)

        assertEquals(R.id.action_home_log_out, awaitNavigation())
        val dialog = viewModel.dialogPresenter.value as ListItemModel
        assertEquals("BaseFragment:general-dialog-request-key", dialog.text)
        assertEquals(R.string.logout_account_status_expired_owner, (dialog.trailingIcon as ParcelableInt).value)
    }

    @Test
    fun offBoardingIsOnlyFlaggedAndNothingNavigates() {
        viewModel.setRemoteLogoutListener()
        (app.appComponent.remoteLogoutRelayProvider.get() as RemoteLogoutRelay).notifyRemoteLogout(true, false, 2)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(true, viewModel.isDeviceOffBoarded.value)
        assertNull(viewModel.navigationAction.value)
    }
}
