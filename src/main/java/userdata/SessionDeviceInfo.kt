package userdata

/** The user data sent with a session: identity, opt-in and the serialized attributes and events. */
data class SessionDeviceInfo(
    val uuid: String?,
    val email: String?,
    val name: String?,
    val isOptedIn: Boolean,
    val userData: String,
    val userEvents: String,
)
