// Stand-in for kotlin-reflect's type parameter (kotlin-reflect's internals are not served here): its descriptor's upper bounds.
package reflection

class TypeParameterRef(val descriptor: Descriptor) {
    class Descriptor(val upperBounds: List<Any?>)
}
