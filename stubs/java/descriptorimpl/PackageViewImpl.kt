// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): the view
// of one package of a module.
package descriptorimpl

import descriptors.MemberScope
import names.FqName

class PackageViewImpl(val fqName: FqName, val memberScope: MemberScope)
