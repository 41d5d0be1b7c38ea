package app.scope

import app.input.ScopeContext
import app.scope.api.Bindable
import app.scope.api.Binding
import app.scope.api.LocalKey
import app.scope.api.Scope

/**
 * Links entries bound to the same key so that an inner entry can defer to outer ones when matching
 * a context.
 */
class ScopeEntry(val predicate: ((ScopeContext) -> Boolean)?, override val key: LocalKey<Any?>) : Binding, Bindable {

    // Entry bound to the same key further out; it gets the context when this one does not match.
    var next: ScopeEntry? = null

    /**
     * Walks outward along the chain: an entry with no predicate, or one that rejects the context,
     * passes it on. The end of the chain yields false.
     */
    fun matches(context: ScopeContext): Boolean {
        if (predicate != null && predicate.invoke(context)) {
            return true
        }
        return next?.matches(context) ?: false
    }

    fun hasPredicate(): Boolean = predicate != null || (next != null && next!!.hasPredicate())

    override val value: Any?
        get() = this

    override fun bind(scope: Scope) {
        // Null leaves this entry at the end of the chain. A binding of any other type makes the
        // cast throw.
        next = scope.getBinding(key) as ScopeEntry?
    }
}
