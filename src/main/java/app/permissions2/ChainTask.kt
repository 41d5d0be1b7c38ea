package app.permissions2

/** The next step after the permissions are answered. */
fun interface ChainTask {
    fun proceed(bundle: PermissionsBundle)
}
