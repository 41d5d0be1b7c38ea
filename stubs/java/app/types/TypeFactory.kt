// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): builds
// and takes apart simple and flexible types.
package app.types

import app.annotations.Annotations

object TypeFactory {
    @JvmStatic
    fun flexibleType(lowerBound: SimpleType, upperBound: SimpleType): UnwrappedType =
        if (lowerBound == upperBound) lowerBound else FlexibleType(lowerBound, upperBound)

    @JvmStatic
    fun simpleType(
        attributes: Annotations,
        constructor: TypeConstructor,
        arguments: List<TypeProjection>,
        nullable: Boolean,
    ): SimpleType = SimpleType(attributes, constructor, arguments, nullable)
}

object TypeHelpers {
    @JvmStatic
    fun isErrorType(type: KotlinType): Boolean = type is ErrorType ||
        (type is FlexibleType && (type.lowerBound is ErrorType || type.upperBound is ErrorType))

    @JvmStatic
    fun lowerIfFlexible(type: UnwrappedType): SimpleType = when (type) {
        is FlexibleType -> type.lowerBound
        is SimpleType -> type
        is EnhancedType -> lowerIfFlexible(type.origin)
        else -> throw IllegalArgumentException("Unexpected type $type")
    }

    @JvmStatic
    fun upperIfFlexible(type: UnwrappedType): SimpleType = when (type) {
        is FlexibleType -> type.upperBound
        is SimpleType -> type
        is EnhancedType -> upperIfFlexible(type.origin)
        else -> throw IllegalArgumentException("Unexpected type $type")
    }

    /** The attributes a type built from [annotations] carries. */
    @JvmStatic
    fun toDefaultAttributes(annotations: Annotations): Annotations = annotations

    @JvmStatic
    fun wrapEnhancement(origin: UnwrappedType, enhancement: KotlinType?): UnwrappedType =
        if (enhancement == null) origin else EnhancedType(origin, enhancement)
}
