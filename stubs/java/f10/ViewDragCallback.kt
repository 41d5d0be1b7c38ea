// Stand-in for the view-drag helper's callback type under the compiled package f10: what a drag
// helper calls; the implementing class declares the calls it answers.
package f10

interface ViewDragCallback
