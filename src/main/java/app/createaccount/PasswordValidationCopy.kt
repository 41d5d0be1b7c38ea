package app.createaccount

/** The validation with the named checks replaced, as the form's text listener updates them. */
fun PasswordValidation.copy(
    hasValidCharacterCount: Boolean = this.hasValidCharacterCount,
    hasValidNumberCounts: Boolean = this.hasValidNumberCounts,
) = PasswordValidation(hasValidCharacterCount, hasValidNumberCounts)
