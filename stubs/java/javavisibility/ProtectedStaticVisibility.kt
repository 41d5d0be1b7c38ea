// Stand-in for the Kotlin compiler's Java protected_static visibility (see visibility.MemberVisibility).
package javavisibility

import visibility.MemberVisibility

object ProtectedStaticVisibility : MemberVisibility("protected_static")
