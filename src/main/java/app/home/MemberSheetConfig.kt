package app.home

/** How the home screen's member sheet is drawn: [showLabel] shows the label on its button. */
data class MemberSheetConfig(val showLabel: Boolean)
