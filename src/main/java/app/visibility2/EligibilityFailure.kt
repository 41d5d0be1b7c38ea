package app.visibility2

/** Is told when the set of visible fragments changes (the visible-fragment notifier). */
interface EligibilityFailure
