/*
 * Searches the screen tree for a node that matches ScreenNodeFilter, descending only through
 * matching nodes. traverseScreens keeps the last node visited. Because the walk finishes one level
 * before starting the next, the result comes from the deepest matching level. It is null when
 * neither the root nor any of its children match.
 */
package app.lifecycle6

import app.brilaro.CoroutineLauncher
import java.util.LinkedList

internal object ScreenTreeSearcher : CoroutineLauncher() {


    fun traverseScreens(screensRoot: ScreensRoot): ScreenNode? {
        var result: ScreenNode? = null
        val criteria: (ScreenNode) -> Boolean = ScreenNodeFilter
        traverseScreen(screensRoot, criteria) { screen ->
            if (criteria(screen)) result = screen
        }
        return result
    }

    // Breadth-first walk: starts at the start node if it matches the criteria,
    // otherwise at its matching children, and only queues matching children.
    private inline fun traverseScreen(
        startNode: ScreenContainer,
        criteria: (ScreenNode) -> Boolean,
        operation: (ScreenNode) -> Unit
    ) {
        val screenNode = (startNode as? ScreenNode)?.let { screenNode ->
            screenNode.takeIf { criteria(it) }
        }
        val screens = screenNode?.let { listOf(it) }
            ?: mutableListOf<ScreenNode>().apply {
                startNode.childNodes().filterTo(this) { criteria(it) }
            }
        LinkedList<ScreenNode>(screens).also {
            while (it.isNotEmpty()) {
                it.pop().let { screen ->
                    operation(screen)
                    (screen as? ScreenContainer)?.childNodes()
                        ?.filter { child -> criteria(child) }
                        ?.let { children ->
                            it.addAll(children)
                        }
                }
            }
        }
    }
}
