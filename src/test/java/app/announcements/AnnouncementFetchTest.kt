package app.announcements

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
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
import app.start.waitFor
import app.start.sdkRequestsAnswered

@RunWith(RobolectricTestRunner::class)
class AnnouncementFetchTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun announcementScreen() = waitFor {
        generateSequence { shadowOf(app).nextStartedActivity }
            .firstOrNull { it.component?.className == AnnouncementActivity::class.java.name }
    }

    /** What was published stays published for the next test's SDK start otherwise. */
    @After
    fun unpublish() = SdkServer.clear()

    @Test
    fun publishedAnnouncementIsShownAndItsAnswerSentBackOnce() {
        sdkRequestsAnswered() // the fetch of the SDK's start, before anything was published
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
        sdkRequestsAnswered()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(generateSequence { shadowOf(app).nextStartedActivity }
            .firstOrNull { it.component?.className == AnnouncementActivity::class.java.name })
        assertTrue(SdkServer.received("instabug", "/announcements/41/v2/responses").isEmpty())
    }
}
