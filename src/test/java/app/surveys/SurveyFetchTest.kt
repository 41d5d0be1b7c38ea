package app.surveys

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.instabug.survey.ui.SurveyActivity
import org.json.JSONArray
import org.json.JSONObject
import app.lifecycle6.ActivityTracker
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
class SurveyFetchTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** What was published, and the surveys the SDK holds, stay for the next test's SDK start otherwise. */
    @After
    fun unpublish() {
        SdkServer.clear()
        az.SurveyHolder.reset()
    }

    @Test
    fun publishedSurveyIsShownOverTheCurrentScreenAndItsAnswerSentBack() {
        // The start's own fetch has been answered (the SDK's requests run one after another).
        sdkRequestsAnswered()
        Robolectric.buildActivity(Activity::class.java).setup()
        SdkServer.publish("instabug", "/surveys/v8", JSONObject()
            .put("published", JSONArray().put(JSONObject().put("id", 7).put("questions", JSONArray().put(JSONObject().put("title", "How was your trip?")))))
            .put("paused", JSONArray().put(8)))

        SurveyFetcher.fetch(app)

        val shown = waitFor {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == SurveyActivity::class.java.name }
        }
        val screen = Robolectric.buildActivity(SurveyActivity::class.java, shown).setup().get()
        screen.answerField!!.setText("Smooth")
        screen.sendButton!!.performClick()
        assertTrue(screen.isFinishing)
        val sent = waitFor { SdkServer.received("instabug", "/surveys/7/v8/responses").singleOrNull() }
        val answer = sent.body.getJSONArray("responses").getJSONObject(0)
        assertEquals("How was your trip?" to "Smooth", answer.getString("question") to answer.getString("value"))
    }

    @Test
    fun aSurveyAnsweredBeforeAnyScreenShowsIsShownOverTheFirstOneResumed() {
        sdkRequestsAnswered()
        ActivityTracker.instance.currentActivity = null // an earlier test's screen, in this process
        SdkServer.publish("instabug", "/surveys/v8", JSONObject()
            .put("published", JSONArray().put(JSONObject().put("id", 9).put("questions", JSONArray().put(JSONObject().put("title", "Anything to add?")))))
            .put("paused", JSONArray()))

        SurveyFetcher.fetch(app)
        sdkRequestsAnswered()
        assertNull(generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == SurveyActivity::class.java.name })

        Robolectric.buildActivity(Activity::class.java).setup()
        val shown = waitFor {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == SurveyActivity::class.java.name }
        }
        assertEquals(9L, (shown.getSerializableExtra("survey") as az.Survey).id)
    }
}
