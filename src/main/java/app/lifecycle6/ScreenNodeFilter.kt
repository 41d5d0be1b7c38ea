package app.lifecycle6

/** The screens the searcher keeps: active and visible. */
internal object ScreenNodeFilter : (ScreenNode) -> Boolean {
    override fun invoke(node: ScreenNode): Boolean = node.active && node.isVisible()
}
