package app.account

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.start.HostKeyStore
import backend.GuardianBackendServer
import com.gm.guardian.GuardianApplication
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.ui.passwordReset.EmailEntryViewModel
import com.onstar.guardian.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The account screens' view models as the program's own graph builds them, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

    private val app = ApplicationProvider.getApplicationContext<GuardianApplication>()
    private lateinit var backend: GuardianBackendServer

    @Before
    fun start() {
        HostKeyStore.install()
        backend = GuardianBackendServer().start()
        Configuration(app).apply { papiUrl = backend.url(); registrationUrl = backend.url() }
    }

    @After
    fun stop() = backend.shutdown()

    private fun <T : ViewModel> model(type: Class<T>): T =
        (app.appComponent.viewModelFactoryProvider.get() as ViewModelProvider.Factory).create(type)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** J8: the reset request goes out by email and the screen moves on to confirm the account. */
    @Test
    fun passwordResetRequestNavigatesToConfirmAccount() = runBlocking {
        val model = model(EmailEntryViewModel::class.java)
        model.email = " ana@example.com "
        model.isTextOptionSelected.set(false)

        model.sendResetRequest()
        idle()

        val sent = backend.dispatcher.received.single { it.path!!.endsWith("resetpassword/request") }
        assertEquals("{\"medium\":\"EMAIL\",\"username\":\"ana@example.com\"}", sent.body.readUtf8())
        val event = model.navigationAction.value!!
        assertEquals(R.id.action_password_reset_email_entry_to_password_reset_confirm_account, event.action)
        assertEquals("ana@example.com", event.bundle!!.getString("TOKEN_WAS_SENT_TO"))
    }
}
