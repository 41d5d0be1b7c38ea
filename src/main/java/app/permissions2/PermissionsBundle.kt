package app.permissions2

/** The permissions a screen asks for, and what the answers were. */
class PermissionsBundle(@JvmField val permissions: Array<String>) {
    @JvmField
    val granted = HashSet<String>()
}
