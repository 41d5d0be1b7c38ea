// Stand-in for the Kotlin compiler's member visibilities (not part of any library the app ships):
// the visibility a Java member's modifiers map to, by name.
package visibility

abstract class MemberVisibility(val name: String) {
    override fun toString(): String = name
}
