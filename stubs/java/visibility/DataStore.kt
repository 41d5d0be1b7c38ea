// Stand-in for the Kotlin compiler's public visibility (see MemberVisibility).
package visibility

object DataStore : MemberVisibility("public")
