package app.network.trace

/**
 * Holds the token and its hashed value
 */
internal data class TokenHashPair(
    val currentToken: String,
    val hashedToken: String,
)
