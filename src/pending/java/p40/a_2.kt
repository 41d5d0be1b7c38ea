/*
 * Singleton callable reference named loadFunction. invoke passes both of its arguments straight to
 * receiver.e, and u returns the JVM signature of loadFunction.
 */
package p40

import h60.a0_2
import i40.d0_2
import i40.j_2
import kotlin.jvm.functions.Function2
import o40.f_2
import p50.y_2

object a_2 : j_2(2), Function2<a0_2, y_2, Any?> {
    override val name: String
        get() = "loadFunction"

    override fun s(): f_2 = d0_2.a.b(a0_2::class.java)

    override fun u(): String =
        "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"

    override fun invoke(receiver: a0_2, arg: y_2): Any = receiver.e(arg)
}
