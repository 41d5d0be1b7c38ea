package app.call

import android.content.Intent
import android.media.AudioManager
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.binding2.ActiveCallOverlayBinding
import com.gm.guardian.ui.call.CallActivity
import com.onstar.guardian.R
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.background.CallState
import auth.AuthSession
import backend.GuardianBackendServer
import callstate.CallSessionState
import com.gm.guardian.GuardianApplication
import com.gm.guardian.data.local.CallType
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import com.gm.guardian.service.ActiveCallService
import kotlinx.coroutines.runBlocking
import app.start.HostKeyStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/** J26: a call to an adviser through the app's graph, the backend replacement and the voice stand-in. */
@RunWith(RobolectricTestRunner::class)
class CallAdviserTest {

    private val app = ApplicationProvider.getApplicationContext<GuardianApplication>()
    private lateinit var backend: GuardianBackendServer

    @Before
    fun start() {
        HostKeyStore.install()
        backend = GuardianBackendServer().start()
        Configuration(app).papiUrl = backend.url()
    }

    private var service: ServiceController<ActiveCallService>? = null

    @After
    fun stop() {
        service?.get()?.releaseCallResources()
        service?.destroy()
        CallSessionState.callStatus.value = null
        CallSessionState.isServiceStarted.value = null
        CallSessionState.isAppInBackground.value = null
        backend.shutdown()
    }

    private fun viewModel() = app.appComponent.contactsViewModelFactory.get() as CallViewModel

    /** Places a call of [type] as the call sheet does, with the call service running; the device's work done. */
    private fun placeCall(type: CallType): CallViewModel {
        (app.appComponent.sessionManagerProvider.get() as AuthSession).authDetails!!.guid = "guid-1"
        service = Robolectric.buildService(ActiveCallService::class.java, Intent()).create().startCommand(0, 1)
        val viewModel = viewModel()
        viewModel.registerObservers()
        CallSessionState.callType.value = type
        runBlocking { viewModel.fetchCtiNumber(type, false) }
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel
    }

    @Test
    fun roadsideCallIsPlacedAndConnectedThroughTheCallService() {
        val viewModel = placeCall(CallType.ROADSIDE)

        val placed = backend.dispatcher.received.single()
        assertTrue(placed.path!!.endsWith("api/v1/calls"))
        assertTrue(placed.body.readUtf8().contains("\"type\":\"ROADSIDE\""))
        assertEquals(backend.dispatcher.adviserNumber, CallSessionState.callResponse.value!!.number)
        assertEquals(CallState.CALL_CONNECTED_SUCCESS, CallSessionState.callStatus.value)
        viewModel.unregisterObservers()
    }

    /** The call screen leaving the foreground during a call puts the call in the status bar. */
    @Test
    fun leavingTheCallScreenDuringACallShowsTheCallsNotification() {
        val viewModel = placeCall(CallType.ROADSIDE)
        (app.appComponent.sessionManagerProvider.get() as AuthSession).authDetails!!.idToken = "id-token"
        val screen = Robolectric.buildActivity(CallActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(service!!.get()).lastForegroundNotification)

        screen.pause().stop()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(shadowOf(service!!.get()).lastForegroundNotification)
        screen.destroy()
        viewModel.unregisterObservers()
    }

    /** J26: a call starts with the microphone live; Mute and Speaker each switch their own, and the call's notification shows both. */
    @Test
    fun muteAndSpeakerSwitchTheirOwnAndTheCallsNotificationShowsThem() {
        val viewModel = placeCall(CallType.ROADSIDE)
        (app.appComponent.sessionManagerProvider.get() as AuthSession).authDetails!!.idToken = "id-token"
        val screen = Robolectric.buildActivity(CallActivity::class.java).setup()
        val binding = screen.get().callActivityBinding as ActiveCallOverlayBinding
        val audio = app.getSystemService(AudioManager::class.java)!!
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(audio.isMicrophoneMute)

        binding.secondToggle.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        binding.thirdToggle.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(audio.isMicrophoneMute)
        assertTrue(audio.isSpeakerphoneOn)
        screen.pause().stop()
        shadowOf(Looper.getMainLooper()).idle()
        val views = shadowOf(service!!.get()).lastForegroundNotification.contentView.apply(app, FrameLayout(app))
        assertEquals(R.drawable.ic_notification_mic_off, shadowOf(views.findViewById<ImageView>(R.id.image_call_mic)!!.drawable).createdFromResId)
        assertEquals(R.drawable.ic_notification_volume_on, shadowOf(views.findViewById<ImageView>(R.id.image_call_speaker)!!.drawable).createdFromResId)
        screen.destroy()
        viewModel.unregisterObservers()
    }

    /** An SOS call plays the connecting prompt (an app asset) first and connects once it has played. */
    @Test
    fun sosCallConnectsOnceTheConnectingPromptHasPlayed() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val viewModel = placeCall(CallType.SOS)
        assertTrue(CallSessionState.callStatus.value != CallState.CALL_CONNECTED_SUCCESS)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(CallState.CALL_CONNECTED_SUCCESS, CallSessionState.callStatus.value)
        viewModel.unregisterObservers()
    }

    /** The call screen starting the running call service again keeps the call's service whole till it ends. */
    @Test
    fun aRepeatedStartOfTheCallServiceKeepsItWhole() {
        val viewModel = placeCall(CallType.ROADSIDE)
        service!!.startCommand(0, 2)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(CallState.CALL_CONNECTED_SUCCESS, CallSessionState.callStatus.value)
        service!!.destroy()
        service = null
        viewModel.unregisterObservers()
    }

    /** The call service clears the call's state when a call ends; the next call's screen stays open for its own call. */
    @Test
    fun theNextCallScreenStaysOpenAfterTheLastCallEnded() {
        (app.appComponent.sessionManagerProvider.get() as AuthSession).authDetails!!.idToken = "id-token"
        CallSessionState.callStatus.value = null
        val screen = Robolectric.buildActivity(CallActivity::class.java, Intent(app, CallActivity::class.java).putExtra("CALL_TYPE_KEY", CallType.ROADSIDE)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(screen.get().isFinishing)
        screen.pause().stop().destroy()
    }

    @Test
    fun unreachableBackendPostsNoNetworkErrorAndNoCall() {
        backend.shutdown()
        val viewModel = viewModel()

        runBlocking { viewModel.fetchCtiNumber(CallType.ROADSIDE, false) }
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(viewModel.callHoldLiveData.value)
        assertEquals(GuardianErrorType.NO_NETWORK, viewModel.apiErrorLiveData.value!!.type())
    }

    /** J26: while a call runs, the call screen opens bound to its view model; its toggles and end-call button reach the call. */
    @Test
    fun callScreenOpensWithItsOverlayBoundToTheRunningCall() {
        (app.appComponent.sessionManagerProvider.get() as AuthSession).authDetails!!.idToken = "id-token"
        CallSessionState.callType.value = CallType.ROADSIDE
        CallSessionState.callStatus.value = CallState.CALL_CONNECTED_SUCCESS
        val screen = Robolectric.buildActivity(CallActivity::class.java).setup()
        val activity = screen.get()
        shadowOf(Looper.getMainLooper()).idle()

        val binding = activity.callActivityBinding as ActiveCallOverlayBinding
        assertSame(activity.callViewModel, binding.viewModel)
        assertEquals(app.getString(R.string.activecall_title_roadside), binding.subtitleText.text.toString())
        assertEquals(View.VISIBLE, binding.centerContainer.visibility)

        binding.secondToggle.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, CallSessionState.isMuted.value)
        binding.backButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("CallActivity") != null)
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
