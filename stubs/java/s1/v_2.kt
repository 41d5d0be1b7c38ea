// Stand-in for a Compose UI semantics internal (obfuscated s1.v_2): the semantics properties
// ([a], index 2 the pane title) and the writer [b] that sets one on a receiver.
package s1

object v_2 {
    @JvmField val a: Array<Any?> = arrayOf("ContentDescription", "StateDescription", "PaneTitle")
    @JvmField val b = Writer()

    class Writer {
        fun a(receiver: x_2, property: Any?, value: Any?) = receiver.j(property, value)
    }
}
