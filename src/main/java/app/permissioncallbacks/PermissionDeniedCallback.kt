package app.permissioncallbacks

import app.state3.EventEnvelope

/** Told which permissions of a request were denied for good. */
interface PermissionDeniedCallback {
    fun onPermissionsDenied(eventEnvelope: EventEnvelope, list: ArrayList<out String>)
}
