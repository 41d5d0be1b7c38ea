// Stand-in for a Compose UI internal (obfuscated u1.e_2): an entry ordered by [b].
package u1

class e_2(@JvmField val b: Int?)
