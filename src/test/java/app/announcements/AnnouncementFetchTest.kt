package app.announcements

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.executor.Executors2
import com.instabug.survey.announcements.ui.activity.AnnouncementActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.sdkserver.SdkServer
import java.util.concurrent.Callable

@RunWith(RobolectricTestRunner::class)
class AnnouncementFetchTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun <T> waitFor(get: () -> T?): T {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    private fun announcementScreen() = waitFor {
        generateSequence { shadowOf(app).nextStartedActivity }
            .firstOrNull { it.component?.className == AnnouncementActivity::class.java.name }
    }

    /** The SDK's requests so far have been answered (they run one after another on this executor). */
    private fun answered() = Executors2.getExecutor("API-executor").submit(Callable { true }).let { done -> waitFor { done.takeIf { it.isDone } } }

    /** What was published stays published for the next test's SDK start otherwise. */
    @After
    fun unpublish() = SdkServer.clear()

    @Test
    fun publishedAnnouncementIsShownAndItsAnswerSentBackOnce() {
        answered() // the fetch of the SDK's start, before anything was published
        SdkServer.publish("instabug", "/announcements/v2", JSONObject().put("published",
            JSONArray().put(JSONObject().put("id", 41).put("title", "Trip reports are here"))))

        AnnouncementFetcher.fetch(app)

        val activity = Robolectric.buildActivity(AnnouncementActivity::class.java, announcementScreen()).setup().get()
        assertEquals("Trip reports are here", (activity.c as TextView).text)
        activity.c!!.performClick()
        assertTrue(activity.isFinishing)
        waitFor { SdkServer.received("instabug", "/announcements/41/v2/responses").singleOrNull() }
        waitFor { SessionRecords.getAllAnnouncements().singleOrNull { it.id == 41L && it.state == "SENT" } }

        // The next fetch lists it again: an answered announcement is not shown a second time.
        SdkServer.clear()
        SdkServer.publish("instabug", "/announcements/v2", JSONObject().put("published",
            JSONArray().put(JSONObject().put("id", 41).put("title", "Trip reports are here"))))
        AnnouncementFetcher.fetch(app)
        answered()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(generateSequence { shadowOf(app).nextStartedActivity }
            .firstOrNull { it.component?.className == AnnouncementActivity::class.java.name })
        assertTrue(SdkServer.received("instabug", "/announcements/41/v2/responses").isEmpty())
    }
}
