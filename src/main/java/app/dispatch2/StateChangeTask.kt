/*
 * Applies one readiness change for an id to the controller's map. State 0 registers the id as not
 * ready, 1 marks a registered id ready, and any other value unregisters it; both latter cases then
 * retry cleanse.
 */
package app.dispatch2

class StateChangeTask(
    val controller: DhController,
    val id: Int,
    val state: Int
) : Runnable {

    override fun run() {
        when (state) {
            0 -> {
                // Registering an id that is already present keeps its current readiness.
                if (!controller.states.containsKey(id)) {
                    controller.states[id] = false
                }
            }
            1 -> {
                if (controller.states.containsKey(id)) {
                    controller.states[id] = true
                    controller.cleanse()
                }
            }
            else -> {
                if (controller.states.containsKey(id)) {
                    controller.states.remove(id)
                    controller.cleanse()
                }
            }
        }
    }
}
