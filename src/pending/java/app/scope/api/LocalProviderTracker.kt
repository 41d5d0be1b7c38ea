/*
 * Holds pairing queues and a one-shot invalidation flag for an owner, and finds nodes that read a
 * key.
 */
package app.scope.api

import androidx.compose.ui.platform.AndroidComposeView
import i0.MutableVector
import o1.ElementNode
import o1.NodeChildren
import o1.Owner
import t0.ChainNode
import app.dispatch5.IndexedAction

class LocalProviderTracker(
    val owner: Owner
) {
    val pendingPairs = MutableVector(
        arrayOfNulls<Pair<*, *>>(16)
    )
    val removedPairs = MutableVector(
        arrayOfNulls<Pair<*, *>>(16)
    )
    val scratchPairs = MutableVector(
        arrayOfNulls<Pair<*, *>>(16)
    )
    /**
     * Once set, further scheduleInvalidate calls post nothing.
     */
    var invalidationPending = false

    fun scheduleInvalidate() {
        // Posts at most one IndexedAction to the AndroidComposeView while the flag stays set.
        if (invalidationPending) return
        invalidationPending = true

        (owner as AndroidComposeView).y(IndexedAction(this, 12))
    }

    companion object {
        @JvmStatic
        fun collectMatchingNodes(
            root: ChainNode,
            key: LocalKey,
            set: HashSet<EligibilityFailure>
        ) {
            // Throws IllegalStateException if the root is not attached.
            check(root.node.attached)

            val stack = MutableVector(arrayOfNulls<ChainNode>(16))
            val head = root.node
            val child = head.child
            // Starts from the head's child chain, or from its children when it has none.
            if (child == null) {
                NodeChildren.pushChildren(stack, head)
            } else {
                stack.add(child)
            }

            prune@ while (stack.isNotEmpty()) {
                // Popping from the end makes the walk depth-first.
                val current = stack.removeAt(stack.size - 1) as ChainNode

                // Chains whose childFlags lack the bit are not walked, and go straight to their
                // children.
                if ((current.childFlags and 0x20) != 0) {
                    var node: ChainNode? = current
                    while (node != null) {
                        if ((node.flags and 0x20) != 0 && node is EligibilityFailure) {
                            val provider: EligibilityFailure = node
                            if (provider is ElementNode) {
                                // The set dedupes providers, and only those whose element is a
                                // KeyConsumer reading this key are collected.
                                if (provider.element is KeyConsumer &&
                                    provider.readKeys.contains(key)
                                ) {
                                    set.add(provider)
                                }
                            }
                            // Nodes without an uploader fall back to EmptyKeyEntry, which never
                            // matches, so the walk continues along the chain.
                            val uploader = (provider as ElementNode).uploader ?: EmptyKeyEntry
                            // A node that provides the key hides it from the subtree below
                            if (uploader.shouldUpload(key)) {
                                continue@prune
                            }
                        }
                        node = node.child
                    }
                }
                // Reached only when no node in this chain provides the key.
                NodeChildren.pushChildren(stack, current)
            }
        }
    }
}
