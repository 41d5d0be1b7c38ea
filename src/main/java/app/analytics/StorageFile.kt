package app.analytics

import java.io.File

/** A file or directory of the SDK's storage. */
open class StorageFile(parent: File?, child: String) : File(parent, child)
