package app.steps

import repro.UserStep

/** Builds a user step of a type: where it happened, its message, whether the app logged it, its parent. */
class CountryByRegion private constructor(private val type: String) {
    var screenName: String? = null
    var viewName: String? = null
    var message: String? = null
    var isManual: Boolean = false
    var parent: UserStep? = null

    fun build(): UserStep {
        val step = UserStep(System.nanoTime(), type, screenName, viewName, message).also { it.isManual = isManual }
        parent?.addChild(step)
        return step
    }

    companion object {
        @JvmStatic
        fun create(type: String): CountryByRegion = CountryByRegion(type)
    }
}
