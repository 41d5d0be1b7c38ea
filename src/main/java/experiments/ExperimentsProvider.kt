package experiments

import java.util.concurrent.CopyOnWriteArrayList

/** The experiments the app said the user is in, sent with each report. */
object ExperimentsProvider {
    private val experiments = CopyOnWriteArrayList<String>()

    @JvmStatic
    fun getExperiments(): List<String> = ArrayList(experiments)
}
