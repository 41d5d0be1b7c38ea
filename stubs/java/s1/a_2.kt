// Stand-in for a Compose UI semantics internal (obfuscated s1.a_2): an accessibility action, its
// [label] and what it runs.
package s1

data class a_2(val label: String?, val action: Any?)
