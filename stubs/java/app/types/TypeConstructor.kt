// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): the
// constructor of a type (its classifier) and the type parameters it declares.
package app.types

import app.descriptors.ClassifierDescriptor

open class TypeConstructor(
    private val declarationDescriptor: ClassifierDescriptor?,
    private val parameters: List<TypeParameter>,
) {
    fun getDeclarationDescriptor(): ClassifierDescriptor? = declarationDescriptor

    fun getParameters(): List<TypeParameter> = parameters

    override fun toString(): String = declarationDescriptor?.toString() ?: "?"
}

/** A declared type parameter and its variance. */
class TypeParameter(val name: String, val variance: Variance = Variance.INVARIANT)

enum class Variance { INVARIANT, IN_VARIANCE, OUT_VARIANCE }

/** One argument of a type: a type with its variance, or a star. */
class TypeProjection(private val type: KotlinType?, private val projectionKind: Variance) {
    fun isStarProjection(): Boolean = type == null

    fun getType(): KotlinType = type ?: throw IllegalStateException("A star projection has no type")

    fun getProjectionKind(): Variance = projectionKind

    override fun toString(): String = type?.toString() ?: "*"
}

object StarProjectionUtils {
    @JvmStatic
    fun makeStarProjection(parameter: TypeParameter): TypeProjection = TypeProjection(null, parameter.variance)
}
