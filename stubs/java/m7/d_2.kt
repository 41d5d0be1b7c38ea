// Stand-in for an AndroidX layout internal (obfuscated m7.d_2): an item ordered by [b].
package m7

class d_2(@JvmField var b: Int)
