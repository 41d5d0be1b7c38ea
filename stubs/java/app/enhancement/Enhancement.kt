// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): what
// Java nullability and mutability annotations say about one position of a type.
package app.enhancement

import app.annotations.Annotations
import app.annotations.SimpleAnnotations
import app.types.SimpleType

enum class NullabilityQualifier { NULLABLE, NOT_NULL, FORCE_FLEXIBILITY }

enum class MutabilityQualifier { READ_ONLY, MUTABLE }

enum class TypePosition { FLEXIBLE_LOWER, FLEXIBLE_UPPER, INFLEXIBLE }

class TypeQualifiers(
    @JvmField val nullability: NullabilityQualifier?,
    @JvmField val mutability: MutabilityQualifier?,
    @JvmField val definitelyNotNull: Boolean,
    @JvmField val forWarning: Boolean,
) {
    companion object {
        @JvmField
        val NONE = TypeQualifiers(null, null, false, false)
    }
}

/** The markers added to a type whose mutability or nullability was enhanced. */
object EnhancementAnnotations {
    @JvmField
    val enhancedMutability: Annotations = SimpleAnnotations(listOf("kotlin.jvm.internal.EnhancedMutability"))

    @JvmField
    val enhancedNullability: Annotations = SimpleAnnotations(listOf("kotlin.jvm.internal.EnhancedNullability"))
}

/** A type made definitely not-null. */
class NotNullTypeWrapper(val original: SimpleType) :
    SimpleType(original.getAnnotations(), original.getConstructor(), original.getArguments(), false)
