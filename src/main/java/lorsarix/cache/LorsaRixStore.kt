package lorsarix.cache

import lorsarix.model.LorsaRixReport
import java.util.concurrent.ConcurrentHashMap

/** The fatal-hang reports kept until they are fully sent, by id. */
object LorsaRixStore {
    private val reports = ConcurrentHashMap<String, LorsaRixReport>()

    @JvmStatic
    fun save(report: LorsaRixReport) {
        report.id?.let { reports[it] = report }
    }

    @JvmStatic
    fun get(id: String): LorsaRixReport? = reports[id]

    @JvmStatic
    fun delete(id: String) {
        reports.remove(id)
    }
}
