// Stand-in for the Kotlin compiler's Java protected_and_package visibility (see visibility.MemberVisibility).
package javavisibility

import visibility.MemberVisibility

object ProtectedVisibility : MemberVisibility("protected_and_package")
