// Stand-in for Firebase's traced component factory (Firebase is not served here): the factory of a
// named component, wrapped so the component's creation can be traced under its name.
package il

import nj.ComponentDefinition

class ComponentFactory(@JvmField val component: ComponentDefinition, @JvmField val name: String, @JvmField val kind: Int)
