package app.apm.flows

/** Checks a value an app flow is given (its name, an attribute); false rejects it. */
interface AppFlowNameValidator {
    fun validate(item: Any?): Boolean
}
