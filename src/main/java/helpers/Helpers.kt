package helpers

import surveys.Survey
import java.net.URL
import java.net.URLConnection

/** Shared helpers: the stored surveys and URL connections. */
object Helpers {
    private val surveys = ArrayList<Survey>()

    @JvmStatic
    fun getSurveys(): List<Any?> = synchronized(surveys) { ArrayList(surveys) }

    @JvmStatic
    fun addSurvey(survey: Survey) {
        synchronized(surveys) { surveys.add(survey) }
    }

    /** Gives every survey the user id. */
    @JvmStatic
    fun assignUserId(userId: String, surveys: List<Any?>) {
        for (survey in surveys) {
            (survey as Survey).userId = userId
        }
    }

    @JvmStatic
    fun openConnection(url: URL): URLConnection = url.openConnection()
}

/** The object's entries as a map; nested objects and arrays stay JSON values. */
fun org.json.JSONObject.toMap(): Map<String, Any?> = keys().asSequence().associateWith { opt(it) }
