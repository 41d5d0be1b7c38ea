package app.reflect

import descriptors.MemberDescriptor

internal enum class MemberKind {
    /**
     * Each member is accepted by exactly one of these two constants.
     */
    DECLARED, INHERITED;

    /** Real members count as declared, all others as inherited. */
    fun accept(member: MemberDescriptor): Boolean =
        member.kind.isReal == (this == DECLARED)
}
