package executors

import repro2.RensaFenFeature

/** The repro steps feature's configurations: made on first use and kept in [AnrHolder]. */
fun AnrHolder.getRensaFen(): RensaFenFeature = synchronized(this) {
    getReproConfigurations() as RensaFenFeature? ?: RensaFenFeature().also { setReproConfigurations(it) }
}
