package app.mapping

/**
 * Base of the content a member's map marker shows (an image fetched from a url, a pair of initials).
 */
open class BaseSessionData
