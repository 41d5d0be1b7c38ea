/*
 * Returns true only when the type's constructor is declared by a type alias whose classDescriptor
 * is a ClassDescriptor. A missing declaration or any other classifier gives false.
 */
package app.types.predicates

import declarations.ClassDescriptor
import descriptors.TypeAliasDescriptor
import types.TypeContext

object TypeAliasTargetPredicate : Function1<TypeContext, Boolean> {
    override fun invoke(context: TypeContext): Boolean {
        val classifier = context.typeConstructor().declarationDescriptor
        return classifier != null && classifier is TypeAliasDescriptor && classifier.classDescriptor is ClassDescriptor
    }
}
