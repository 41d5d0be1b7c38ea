/*
 * Pairs a fragment's descriptor and tag with its hash; copyWithoutHash zeroes the hash so
 * otherwise-equal entries compare equal.
 */
package app.visibility2

import app.geo.ComponentDescriptor

data class ComponentData(
    val nodeInfo: ComponentDescriptor,
    val tag: String?,
    val fragmentHash: Int
) {
    companion object {
        fun copyWithoutHash(data: ComponentData) : ComponentData{

            return ComponentData(data.nodeInfo, data.tag, 0)
        }
    }
}
