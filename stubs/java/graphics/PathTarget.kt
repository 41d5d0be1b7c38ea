// Stand-in for the vector-drawing library's path model (its path nodes and parser state are not
// served in the form the code uses): what path nodes
// are drawn into.
package graphics

interface PathTarget
