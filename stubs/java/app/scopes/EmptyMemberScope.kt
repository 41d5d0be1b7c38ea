// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): the
// scope that declares nothing.
package app.scopes

import descriptors.MemberScope

class EmptyMemberScope private constructor() : MemberScope() {
    companion object {
        @JvmField
        val INSTANCE = EmptyMemberScope()
    }
}
