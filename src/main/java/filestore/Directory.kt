package filestore

import java.io.File

/**
 * A directory of the file store, named under its parent directory.
 */
open class Directory(parent: File?, name: String) : File(parent, name)
