package listeners

/** Told when the current user's id changes. */
interface UserIdListener {
    fun onUserIdChanged(userId: String)
}
