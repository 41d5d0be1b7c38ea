// Stand-in for the Kotlin compiler's Java package visibility (see visibility.MemberVisibility).
package javavisibility

import visibility.MemberVisibility

object PackageVisibility : MemberVisibility("package")
