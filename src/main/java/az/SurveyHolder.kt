package az

import java.util.concurrent.CopyOnWriteArrayList

/** The surveys the SDK holds for this user, and their stored states by user and survey id. */
object SurveyHolder {
    @JvmField val surveys = CopyOnWriteArrayList<Survey>()
    private val states = java.util.concurrent.ConcurrentHashMap<String, Survey.SurveyState>()

    @JvmStatic
    fun saveState(userId: String?, surveyId: Long, state: Survey.SurveyState) {
        states["$userId:$surveyId"] = state
    }

    @JvmStatic
    fun getState(userId: String?, surveyId: Long): Survey.SurveyState? = states["$userId:$surveyId"]

    @JvmStatic
    fun reset() {
        surveys.clear()
        states.clear()
    }
}
