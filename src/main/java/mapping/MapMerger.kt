package mapping

/** Rewrites the obfuscated class names of a captured object through a class map and returns the result. */
interface MapMerger {
    fun remap(obfuscated: Any, classMap: LinkedHashMap<String, String>): Any
}
