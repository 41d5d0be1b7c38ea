/*
 * Returns true when the type's constructor is declared by a class or a type alias, and false when
 * it has no declaration descriptor at all.
 */
package app.types.predicates

import declarations.ClassDescriptor
import descriptors.TypeAliasDescriptor
import types.TypeContext

object ClassifierPredicate : Function1<TypeContext, Boolean> {
    override fun invoke(context: TypeContext): Boolean {
        val classifier = context.typeConstructor().declarationDescriptor
        if (classifier == null) {
            return false
        }
        return classifier is ClassDescriptor || classifier is TypeAliasDescriptor
    }
}
