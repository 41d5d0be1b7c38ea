/*
 * Error screen state holding a message; toString labels it Error rather than ErrorState.
 */
package fenvizo

data class ErrorState(val errorMessage: String) : ScreenState() {
    override fun toString(): String = "Error(errorMessage=$errorMessage)"
}
