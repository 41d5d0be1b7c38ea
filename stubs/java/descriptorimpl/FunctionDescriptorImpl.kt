// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): a
// function (or constructor) and its value parameters.
package descriptorimpl

import descriptors.DeclarationDescriptor
import descriptors.ValueParameter
import names.Name

open class FunctionDescriptorImpl(
    name: Name,
    private val container: DeclarationDescriptor?,
    private val valueParameters: List<ValueParameter>
) : DeclarationDescriptorImpl(name) {
    override fun getContainingDeclaration(): DeclarationDescriptor? = container

    fun getValueParameters(): List<ValueParameter> = valueParameters
}
