package app.capture

import android.app.Application
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.test.core.app.ApplicationProvider
import app.eventsink.EventSink
import app.executor.Executors2
import com.onstar.guardian.R
import io.heap.core.Heap
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.sdkserver.SdkServer

@RunWith(RobolectricTestRunner::class)
class ClickCaptureTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val capture = ClickCapture().apply { payload = EventSink.DEFAULT }

    @Before
    fun start() {
        SdkServer.clear()
        Heap.startRecording(context, "env-capture")
    }

    /** The trigger a capture requests is cleared by a task on the main looper; run it before the next test. */
    @After
    fun finishMainThreadTurn() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun interactions(): List<JSONObject> {
        Executors2.getExecutor("heap-upload").submit { }.get()
        Heap.flush()
        return SdkServer.received("heap", "/api/capture/v2/track")
            .flatMap { r -> (0 until r.body.getJSONArray("events").length()).map { r.body.getJSONArray("events").getJSONObject(it) } }
            .filter { it.getString("event") == "interaction" }
            .map { it.getJSONObject("properties") }
    }

    @Test
    fun aTouchedButtonIsTrackedWithItsTextAndHierarchy() {
        val screen = LinearLayout(context)
        val button = Button(context).apply { text = "Send" }
        screen.addView(button)

        capture.captureTouch(button)

        val event = interactions().single()
        assertEquals("TOUCH", event.getString("input_type"))
        assertEquals("android.widget.Button", event.getString("target"))
        assertEquals("Send", event.getString("target_text"))
        assertEquals("android.widget.Button > android.widget.LinearLayout", event.getString("hierarchy"))
    }

    @Test
    fun onlyTheFirstTouchOfAMainThreadTurnIsCapturedAndIgnoredOrRedactedViewsFollowTheirTags() {
        val screen = LinearLayout(context)
        val first = Button(context).apply { text = "First" }
        val second = Button(context).apply { text = "Second" }
        val ignored = Button(context).apply { text = "Hidden"; setTag(R.id.heapIgnoreInteractions, true) }
        val field = EditText(context).apply { setText("secret") }
        listOf(first, second, ignored, field).forEach { screen.addView(it) }

        capture.captureTouch(first)
        capture.captureTouch(second)
        shadowOf(Looper.getMainLooper()).idle()
        capture.captureTouch(ignored)
        shadowOf(Looper.getMainLooper()).idle()
        capture.captureTouch(field)

        val events = interactions()
        assertEquals(listOf("First", "****"), events.map { it.getString("target_text") })
        assertTrue(events.none { it.optString("target_text") == "Hidden" })
    }
}
