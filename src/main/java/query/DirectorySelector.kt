package query

import java.io.File

/** Picks a folder under the given root, or null. */
fun interface DirectorySelector {
    fun select(root: File): File?
}
