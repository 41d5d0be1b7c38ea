// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): the
// components a Java class resolution uses: its module and storage.
package resolution

import descriptors.ModuleReference
import storage.StorageManagerRef

class ResolverComponents(val module: ModuleReference, val storage: StorageManagerRef)
