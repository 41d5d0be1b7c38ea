// Stand-in for the navigation library's internals that navigation 2.3.5 does not expose: the
// destinations of a graph, in order.
package navigation

import androidx.navigation.NavDestination
import androidx.navigation.NavGraph

class GraphIterator(graph: NavGraph) : Iterator<NavDestination> by graph.iterator()
