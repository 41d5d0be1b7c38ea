package com.instabug.survey

import app.model.CountryInfo

/**
 * The survey SDK's survey manager: the one instance once the SDK started ([g]); [k] closes any survey
 * shown before a new one shows. It also hears the country the user's location was resolved to ([a]).
 */
open class SurveysManager : bz.FetchCallback {
    @JvmField
    var closedShown = false

    open fun a(countryInfo: CountryInfo) {}

    fun k() {
        closedShown = true
    }

    /** A surveys fetch failed: logged; the surveys kept stay as they are. */
    open fun b(error: Throwable) {
        app.brilaro.Logger2.logError("IBG-Surveys", "Error while fetching surveys", error)
    }

    /** The surveys fetched (published first, then paused ones): they replace the surveys kept. */
    open fun c(surveys: List<*>) {
        az.SurveyHolder.surveys.clear()
        az.SurveyHolder.surveys.addAll(surveys.filterIsInstance<az.Survey>())
    }

    companion object {
        @Volatile
        private var instance: SurveysManager? = null

        @JvmStatic
        fun g(): SurveysManager? = instance

        @JvmStatic
        fun start() {
            instance = SurveysManager()
        }
    }
}
