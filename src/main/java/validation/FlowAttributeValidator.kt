package validation

import logger.Logger

/** Checks an app flow's attribute: a non-blank key of at most 30 characters, a value of at most 60. */
class FlowAttributeValidator(private val logger: Logger) {
    fun isValid(key: String?, value: String?): Boolean {
        val valid = !key.isNullOrBlank() && key.trim().length <= 30 && (value == null || value.trim().length <= 60)
        if (!valid) logger.logWarning("App flow attribute \"$key\" was dropped")
        return valid
    }
}
