package states

/** A list of states of which some may be disabled. */
interface StateList {
    fun isEmptyOrSingleDisabled(): Boolean

    fun getDisabledStates(): List<*>
}
