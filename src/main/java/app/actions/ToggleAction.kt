package app.actions

/** What a toggleable control runs when it is toggled. */
typealias ToggleAction = () -> Unit
