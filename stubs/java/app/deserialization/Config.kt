// Stand-in for kotlin-reflect's deserialization components (obfuscated app.deserialization.Config):
// the loader that hands out the annotations recorded for a property's field and delegate.
package app.deserialization

import app.proto.Record

class Config(@JvmField val loader: AnnotationLoader = AnnotationLoader()) {
    class AnnotationLoader {
        @JvmField val fieldAnnotations: MutableMap<Pair<Any, Record>, List<Any?>> = HashMap()
        @JvmField val delegateAnnotations: MutableMap<Pair<Any, Record>, List<Any?>> = HashMap()

        fun loadFieldAnnotations(container: Any, record: Record): List<Any?> = fieldAnnotations[container to record].orEmpty()

        fun loadDelegateAnnotations(container: Any, record: Record): List<Any?> = delegateAnnotations[container to record].orEmpty()
    }
}
