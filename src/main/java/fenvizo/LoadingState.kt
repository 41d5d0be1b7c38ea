/*
 * Loading screen state holding two texts; toString labels it Loading rather than LoadingState.
 */
package fenvizo

data class LoadingState(
    val creatingAccountText: String,
    val addingAccountText: String
): ScreenState() {
    override fun toString(): String =
        "Loading(creatingAccountText=$creatingAccountText, addingAccountText=$addingAccountText)"
}
