package util

import mapping.MapMerger

/** Remaps each element of the list with [merger], in order, into a new list. */
@Suppress("UNCHECKED_CAST")
fun <T> List<T>.remapAll(merger: MapMerger, classMap: LinkedHashMap<String, String>): List<T> =
    map { merger.remap(it as Any, classMap) as T }
