// Stand-in for the vector-drawing library's path model (its path nodes and parser state are not
// served in the form the code uses): a path target
// backed by the platform's android.graphics.Path.
package graphics

import android.graphics.Path

class PlatformPath(val path: Path = Path()) : PathTarget {
    fun reset() {
        path.reset()
    }
}
