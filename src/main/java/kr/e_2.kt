package kr

/** A crash report as the crash reporter keeps it: its id ([a]). */
class e_2(@JvmField val a: String?)
