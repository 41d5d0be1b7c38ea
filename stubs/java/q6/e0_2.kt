// Stand-in for a Navigation internal (obfuscated q6.e0_2): the options of one navigation.
package q6

class e0_2(@JvmField val singleTop: Boolean = false)
