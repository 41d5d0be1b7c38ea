package io.heap.core

import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import app.newfeature.NewFeatureFragment
import com.instabug.bug.view.InstabugThanksActivity
import com.instabug.featuresrequest.ui.FeaturesRequestActivity
import com.onstar.guardian.R
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import app.executor.Executors2
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.sdkserver.SdkServer

@RunWith(RobolectricTestRunner::class)
class HeapTest {
    private val collector = Heap.transport

    @Before
    fun start() {
        SdkServer.clear()
        Heap.transport = collector
        Heap.startRecording(ApplicationProvider.getApplicationContext<Application>(), "env-1")
    }

    private fun drainUploads() = Executors2.getExecutor("heap-upload").submit { }.get()

    private fun sentEvents() = SdkServer.received("heap", "/api/capture/v2/track")
        .flatMap { r -> (0 until r.body.getJSONArray("events").length()).map { r.body.getJSONArray("events").getJSONObject(it) } }

    @Test
    fun trackedEventReachesTheCollectorWithIdentityAndUserProperties() {
        Heap.identify("user-1")
        Heap.addUserProperties(mapOf("planName" to "Basic"))
        Heap.track("LOCATION_SHARING_CHANGED", mapOf("locationSharingStatus" to "ON"))
        drainUploads()

        val event = sentEvents().single()
        assertEquals("LOCATION_SHARING_CHANGED", event.getString("event"))
        assertEquals("ON", event.getJSONObject("properties").getString("locationSharingStatus"))
        assertEquals("user-1", event.getString("identity"))
        assertEquals("Basic", event.getJSONObject("user_properties").getString("planName"))
        assertEquals("env-1", event.getString("environment_id"))
    }

    @Test
    fun nothingIsKeptWhileStoppedAndResetIdentityStartsANewUser() {
        Heap.identify("user-2")
        Heap.track("A")
        drainUploads()
        Heap.resetIdentity()
        Heap.track("B")
        Heap.stopRecording()
        Heap.track("C")
        drainUploads()

        val events = sentEvents()
        assertEquals(listOf("A", "B"), events.map { it.getString("event") })
        assertTrue(events[1].isNull("identity"))
        assertTrue(events[0].getString("user_id") != events[1].getString("user_id"))
    }

    @Test
    fun aBatchTheCollectorFailsIsKeptAndARejectedOneIsDropped() {
        Heap.transport = { _, _ -> 503 }
        Heap.track("KEPT")
        drainUploads()
        assertFalse(Heap.flush())

        Heap.transport = collector
        assertTrue(Heap.flush())
        assertEquals(listOf("KEPT"), sentEvents().map { it.getString("event") })

        Heap.transport = { _, _ -> 400 }
        Heap.track("REJECTED")
        drainUploads()
        Heap.transport = collector
        assertTrue(Heap.flush())
        assertEquals(listOf("KEPT"), sentEvents().map { it.getString("event") })
    }

    private fun interactions() = sentEvents().filter { it.getString("event") == "interaction" }.map { it.getJSONObject("properties") }

    @Test
    fun aTitleTypedInTheFeatureRequestFormIsSentAsOneChangeOnceTheTypingPausesForASecond() {
        val activity = Robolectric.buildActivity(FeaturesRequestActivity::class.java).setup().get()
        val form = NewFeatureFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, form).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        form.titleInput!!.setText("Share")
        form.titleInput!!.append(" trips")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999))
        drainUploads()
        assertTrue(interactions().isEmpty())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        drainUploads()

        val change = interactions().single()
        assertEquals("CHANGE", change.getString("input_type"))
        assertEquals("com.onstar.guardian:id/input_title", change.getString("target_id"))
    }

    @Test
    fun aTapOnTheReportThanksScreenIsSentAsATouchWithItsText() {
        val activity = Robolectric.buildActivity(InstabugThanksActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).performClick()
        drainUploads()

        val touch = interactions().single()
        assertEquals("TOUCH", touch.getString("input_type"))
        assertEquals(activity.getString(R.string.ib_thanks_message), touch.getString("target_text"))
    }

    @Test
    fun textTheAppSetsThroughTheCapturedCallIsNotSentAsAChange() {
        val activity = Robolectric.buildActivity(FeaturesRequestActivity::class.java).setup().get()
        val form = NewFeatureFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, form).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        views.TextViewUtils.setText(form.titleInput!!, "Prefilled")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        drainUploads()

        assertTrue(interactions().isEmpty())
    }
}
