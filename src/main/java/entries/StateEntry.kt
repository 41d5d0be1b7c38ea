package entries

/** One entry of a states.StateList. */
interface StateEntry {
    fun isDisabled(): Boolean
}
