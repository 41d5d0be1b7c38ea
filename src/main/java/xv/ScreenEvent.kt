package xv

/** An event of the bug reporter's screens: its payload and what happened (3: the reporter was disabled). */
class ScreenEvent(@JvmField val payload: Any?, @JvmField val type: Int)
