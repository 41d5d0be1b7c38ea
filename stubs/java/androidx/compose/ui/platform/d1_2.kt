// Stand-in for a Compose UI internal (obfuscated d1_2): an undo action kept until a disposable
// effect leaves the composition.
package androidx.compose.ui.platform

class d1_2(@JvmField val a: () -> Unit)
