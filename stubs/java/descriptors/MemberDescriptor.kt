// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): a
// class member and its kind ([Kind.isReal] false for fake overrides, delegations and synthesized
// members).
package descriptors

interface MemberDescriptor {
    enum class Kind(val isReal: Boolean) { DECLARATION(true), FAKE_OVERRIDE(false), DELEGATION(false), SYNTHESIZED(false) }

    val kind: Kind
}
