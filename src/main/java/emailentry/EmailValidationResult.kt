package emailentry

/**
 * How a typed email checks out: valid, failing the strict check only, or not shaped like an
 * address at all.
 */
enum class EmailValidationResult {
    VALID_EMAIL,
    INVALID_EMAIL,
    INVALID_EMAIL_PATTERN
}
