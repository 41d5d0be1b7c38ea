package app.surveys

import android.content.Context
import app.device.UploadTask
import app.device.WakeLockHolder
import app.session.response.ResponseHandler
import az.SurveyHolder
import com.instabug.library.networkv2.RequestResponse
import com.instabug.survey.d_2
import fv.ListenerHolder
import network2.ApiRequests
import org.json.JSONObject
import java.io.IOException
import java.util.Locale

/**
 * The surveys fetch the SDK runs as it starts: asks the server for the published surveys
 * (ApiRequests type 1); the survey manager's parser hands them to the manager, and the first one
 * not answered is shown through UploadTask.
 */
object SurveyFetcher : network.CarouselFragment {
    @JvmStatic
    fun fetch(context: Context) {
        val requests = ApiRequests.surveysInstance ?: ApiRequests(1).also { ApiRequests.surveysInstance = it }
        requests.fetchAnnouncementsOrSurveys(Locale.getDefault().toString(), this)
    }

    override fun onSucceeded(t: Any?) {
        val body = (t as? RequestResponse)?.responseBody ?: return
        val manager = d_2.g() ?: return
        ResponseHandler(ListenerHolder(manager), 0).parseResponse(JSONObject(body))
        SurveyHolder.surveys.firstOrNull { !it.submitted && !it.paused }?.let { UploadTask(WakeLockHolder.getInstance(), it).run() }
    }

    override fun onFailed(o: Any?) {
        d_2.g()?.b(o as? Throwable ?: IOException(o.toString()))
    }
}
