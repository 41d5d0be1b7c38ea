// Stand-in for a RecyclerView internal (obfuscated x6.o_2): an item ordered by [a].
package x6

class o_2(@JvmField var a: Int)
