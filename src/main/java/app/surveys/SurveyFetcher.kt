package app.surveys

import android.app.Activity
import android.app.Application
import android.content.Context
import app.device.UploadTask
import app.device.WakeLockHolder
import app.lifecycle6.ActivityTracker
import app.session.response.ResponseHandler
import app.visibility.ChatBubbleChannel
import az.SurveyHolder
import com.instabug.library.networkv2.RequestResponse
import com.instabug.survey.SurveysManager
import fv.ListenerHolder
import network2.ApiRequests
import org.json.JSONObject
import java.io.IOException
import java.util.Locale

/**
 * The surveys fetch the SDK runs as it starts: asks the server for the published surveys
 * (ApiRequests type 1); the survey manager's parser hands them to the manager, and the first one
 * not answered is shown through UploadTask, once a screen shows.
 */
object SurveyFetcher : network.CarouselFragment {
    @Volatile
    private var application: Application? = null

    @JvmStatic
    fun fetch(context: Context) {
        application = context.applicationContext as? Application
        val requests = ApiRequests.surveysInstance ?: ApiRequests(1).also { ApiRequests.surveysInstance = it }
        requests.fetchAnnouncementsOrSurveys(Locale.getDefault().toString(), this)
    }

    override fun onSucceeded(t: Any?) {
        val body = (t as? RequestResponse)?.responseBody ?: return
        val manager = SurveysManager.g() ?: return
        ResponseHandler(ListenerHolder(manager), 0).parseResponse(JSONObject(body))
        val survey = SurveyHolder.surveys.firstOrNull { !it.submitted && !it.paused } ?: return
        // Answered before any screen shows (the app started in the background, or its first screen is not up yet): shown over the first one resumed.
        if (ActivityTracker.instance.getCurrentActivity() != null) UploadTask(WakeLockHolder.getInstance(), survey).run()
        else application?.registerActivityLifecycleCallbacks(object : ChatBubbleChannel() {
            override fun onActivityResumed(activity: Activity) {
                activity.application.unregisterActivityLifecycleCallbacks(this)
                UploadTask(WakeLockHolder.getInstance(), survey).run()
            }
        })
    }

    override fun onFailed(o: Any?) {
        SurveysManager.g()?.b(o as? Throwable ?: IOException(o.toString()))
    }
}
