// Stand-in for a Compose UI internal (obfuscated x1_2): a drawing layer whose reads are observed;
// [b] is the set of layers its owner keeps alive, [a] redraws it.
package androidx.compose.ui.platform

class x1_2(@JvmField val b: MutableCollection<x1_2>, @JvmField val a: () -> Unit)
