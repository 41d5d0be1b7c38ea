package kr

/** A crash report as the crash reporter keeps it: its [id]. */
class CrashReport(@JvmField val id: String?)
