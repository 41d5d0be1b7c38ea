package legal

/**
 * Outcome of a legal acceptance call: one Success or Error class per call.
 */
sealed class LegalResult
