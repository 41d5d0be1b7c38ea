// Stand-in for a Compose saveable internal (obfuscated u.l0_2): the provider a saveable registry
// calls to read the value to save from [target].
package u

import o1.o1_2

class l0_2(private val target: o1_2, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = target.a
}
