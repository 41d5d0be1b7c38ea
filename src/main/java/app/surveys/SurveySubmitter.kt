package app.surveys

import android.content.Context
import app.network6.RequestBuilder
import com.instabug.library.networkv2.NetworkManager
import java.util.concurrent.CopyOnWriteArrayList

/** Sends the answered surveys that wait to be sent; a sent one is dropped. */
object SurveySubmitter {
    @JvmField val pending = CopyOnWriteArrayList<az.Survey>()

    @JvmStatic
    fun submit(context: Context) {
        for (survey in pending.filter { it.submitted }) {
            val builder = RequestBuilder()
            builder.endpoint = "/surveys/${survey.id}/v8/responses"
            builder.method = "POST"
            // The answers, one per question.
            val responses = org.json.JSONArray()
            survey.questionItems.forEach { responses.put(org.json.JSONObject().put("question", it.title).put("value", it.answer)) }
            builder.addParam(app.network6.Header("responses", responses))
            NetworkManager().doRequestOnSameThread(1, builder.build(), object : app.network6.ResponseCallback {
                override fun onSucceeded(response: Any?) {
                    pending.remove(survey)
                }

                override fun parseResponse(response: Any?) {}
            })
        }
    }
}
