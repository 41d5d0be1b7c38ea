// Stand-in for the vector-drawing library's path model (its path nodes and parser state are not
// served in the form the code uses): a point the
// path replay tracks (current, control, subpath start, reflected).
package vector

class PathPoint(var x: Float = 0f, var y: Float = 0f) {
    fun reset() {
        x = 0f
        y = 0f
    }
}
