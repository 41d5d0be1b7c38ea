package sanitizing

import logger.Logger

/** Cleans an app flow's name: trimmed, at most 150 characters (a longer name is cut, with a warning). */
class FlowNameSanitizer(private val logger: Logger) : NameSanitizer {
    override fun sanitize(name: String): String {
        val trimmed = name.trim()
        if (trimmed.length <= 150) return trimmed
        logger.logWarning("App flow name \"$trimmed\" was truncated to 150 characters")
        return trimmed.substring(0, 150)
    }
}
