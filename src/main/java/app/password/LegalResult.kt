package app.password

/**
 * Outcome of a legal acceptance call: one Success or Error class per call, in package legal.
 */
abstract class LegalResult
