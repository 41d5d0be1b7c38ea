/*
 * Remaps a ComponentTransitionEvent by building a new event whose three collections each pass
 * through remapAll with one shared MemberRemapper and classMap; the new event is returned rather
 * than the input.
 */
package remap

import mapping.MapMerger
import util.remapAll
import app.visibility2.ComponentTransitionEvent

internal class ContextRemapper : MapMerger {
    override fun remap(obfuscated: Any, classMap: LinkedHashMap<String, String>): Any {
        val event = obfuscated as ComponentTransitionEvent
        return ComponentTransitionEvent(
            invisibleToVisible = event.invisibleToVisible.remapAll(memberRemapper, classMap),
            visibleToInvisible = event.visibleToInvisible.remapAll(memberRemapper, classMap),
            activeContexts = event.activeContexts.remapAll(memberRemapper, classMap)
        )
    }

    companion object {
        @JvmField
        val memberRemapper = MemberRemapper()
    }
}
