package app.signin

import app.review.SingleLiveEvent

/**
 * The mock lookups' messages go out on the email lookup event as ViewModelLogCallback sends them:
 * the message in the email's place, with no password.
 */
internal fun SingleLiveEvent<Pair<String, String?>>.emit(message: String) = emit(Pair(message, null))
