/*
 * Wraps an insertion-ordered set of GUIDs and exposes it as a plain Set.
 */
package adviser

class GuidSet(guids: LinkedHashSet<String>) {
    val guids: Set<String> = guids
}
