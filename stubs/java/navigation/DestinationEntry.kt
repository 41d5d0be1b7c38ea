// Stand-in for the navigation library's internals that navigation 2.3.5 does not expose: one
// destination of a deep-link stack, with its arguments.
package navigation

import android.os.Bundle

class DestinationEntry(val destinationId: Int, val arguments: Bundle? = null)
