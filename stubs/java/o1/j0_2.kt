// Stand-in for a Compose UI internal (obfuscated o1.j0_2): a layout node drawn in [i] order.
package o1

class j0_2(@JvmField var i: Float = 0f)
