package bugreporting

/** Reacts to the bug-reporting feature being enabled or disabled; [session] is the report session it stops. */
class BugStateHandler(@JvmField val session: Any?)
