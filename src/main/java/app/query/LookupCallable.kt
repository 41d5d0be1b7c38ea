package app.query

import app.surveys.SurveySubmitter
import java.util.concurrent.Callable

/** Looks a survey up by id (kind 3) among those the SDK holds. */
class LookupCallable(private val id: Long, private val kind: Int) : Callable<Any?> {
    override fun call(): Any? = app.brilaro.Logger2.getCachedSurveys().firstOrNull { (it as? az.Survey)?.id == id }
}
