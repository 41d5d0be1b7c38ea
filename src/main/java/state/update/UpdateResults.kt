/*
 * Pairs the resulting State with the Outcomes of the update.
 */
package state.update

data class UpdateResults(
    val current: State,
    val outcomes: Outcomes
) {
    companion object {
        /**
         * copy() gives DEFAULT its own State, so changing its fields leaves State.DEFAULT
         * untouched.
         */
        val DEFAULT = UpdateResults(State.DEFAULT.copy(), Outcomes())
    }
}
