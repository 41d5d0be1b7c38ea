/*
 * Groups components that became visible, became invisible, or remain active.
 */
package app.visibility2

data class ComponentTransitionEvent(
    val invisibleToVisible: List<ComponentData>,
    val visibleToInvisible: List<ComponentData>,
    val activeContexts: List<ComponentData>
)
