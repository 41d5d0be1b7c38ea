// Stand-in for a coroutines-flow internal (obfuscated ww.c_2): holds the channel [d] a producer
// writes to.
package ww

class c_2(@JvmField val d: Any?)
