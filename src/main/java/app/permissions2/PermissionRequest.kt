package app.permissions2

/** The permissions one request asks for. */
class PermissionRequest(@JvmField val permissions: List<String>)
