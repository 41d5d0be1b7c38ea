// Stand-in for the Kotlin compiler's private visibility (see MemberVisibility).
package visibility

object TextChangeListener : MemberVisibility("private")
