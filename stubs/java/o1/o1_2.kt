// Stand-in for a Compose UI internal (obfuscated o1.o1_2): a value kept across configuration
// changes; [a] is what is saved.
package o1

class o1_2(@JvmField var a: Any?)
