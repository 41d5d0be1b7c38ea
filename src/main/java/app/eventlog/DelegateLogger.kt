package app.eventlog

import listeners.Listener

/** A named logger that the calls recorded before its delegate exists are handed to later. */
class DelegateLogger(@JvmField val name: String) : Listener
