// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): a
// type, the constructor it is built from, its arguments, annotations and nullability.
package app.types

import app.annotations.Annotations

abstract class KotlinType {
    abstract fun unwrap(): UnwrappedType

    abstract fun getConstructor(): TypeConstructor

    abstract fun getArguments(): List<TypeProjection>

    abstract fun getAnnotations(): Annotations

    abstract fun isMarkedNullable(): Boolean
}

/** A type with no lazy or wrapping layer left. */
abstract class UnwrappedType : KotlinType() {
    override fun unwrap(): UnwrappedType = this

    abstract fun makeNullableAsSpecified(newNullability: Boolean): UnwrappedType
}

/** A type with one constructor, its arguments and its nullability. */
open class SimpleType(
    private val annotations: Annotations,
    private val constructor: TypeConstructor,
    private val arguments: List<TypeProjection>,
    private val markedNullable: Boolean,
) : UnwrappedType() {
    override fun getConstructor(): TypeConstructor = constructor

    override fun getArguments(): List<TypeProjection> = arguments

    override fun getAnnotations(): Annotations = annotations

    override fun isMarkedNullable(): Boolean = markedNullable

    override fun makeNullableAsSpecified(newNullability: Boolean): SimpleType =
        if (newNullability == markedNullable) this else SimpleType(annotations, constructor, arguments, newNullability)

    override fun toString(): String = constructor.toString() +
        (if (arguments.isEmpty()) "" else arguments.joinToString(", ", "<", ">")) + (if (markedNullable) "?" else "")
}

/** A type known only between two bounds (a platform type). It answers as its lower bound. */
open class FlexibleType(val lowerBound: SimpleType, val upperBound: SimpleType) : UnwrappedType() {
    override fun getConstructor(): TypeConstructor = lowerBound.getConstructor()

    override fun getArguments(): List<TypeProjection> = lowerBound.getArguments()

    override fun getAnnotations(): Annotations = lowerBound.getAnnotations()

    override fun isMarkedNullable(): Boolean = lowerBound.isMarkedNullable()

    override fun makeNullableAsSpecified(newNullability: Boolean): UnwrappedType =
        TypeFactory.flexibleType(lowerBound.makeNullableAsSpecified(newNullability), upperBound.makeNullableAsSpecified(newNullability))

    override fun toString(): String = "($lowerBound..$upperBound)"
}

/** Marks a flexible type read from a raw Java type. */
interface RawType

/** A type that carries the enhanced form of [origin] beside it. */
class EnhancedType(val origin: UnwrappedType, val enhancement: KotlinType?) : UnwrappedType() {
    override fun getConstructor(): TypeConstructor = origin.getConstructor()

    override fun getArguments(): List<TypeProjection> = origin.getArguments()

    override fun getAnnotations(): Annotations = origin.getAnnotations()

    override fun isMarkedNullable(): Boolean = origin.isMarkedNullable()

    override fun makeNullableAsSpecified(newNullability: Boolean): UnwrappedType =
        EnhancedType(origin.makeNullableAsSpecified(newNullability), enhancement)
}

/** A type that could not be resolved. */
class ErrorType(constructor: TypeConstructor) : SimpleType(app.annotations.Annotations.EMPTY, constructor, emptyList(), false)
