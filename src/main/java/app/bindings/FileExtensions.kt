package app.bindings

import app.analytics.StorageFile
import java.io.File

// File helpers of the bug SDK's storage: the "Defensive"/"Safely" forms swallow an I/O or security
// error (a failed step then shows as the file's state, which the callers check again).

/** The canonical form of this file, or null when the path can't be resolved. */
val File.canonicalFileOrNull: File?
    get() = runCatching { canonicalFile }.getOrNull()

/** This file when it does not exist yet, else null. */
val File.ifNotExists: File?
    get() = takeUnless { it.exists() }

/** This file when it exists, else null. */
fun File.ifExists(): File? = takeIf { it.exists() }

/** This path as a storage directory. */
fun File.toDirectory(): StorageFile? = StorageFile(parentFile, name)

fun File.createDirectories(): Boolean = mkdirs()

fun File.mkdirSafely(): Boolean? = runCatching { mkdir() }.getOrNull()

fun File.mkdirsSafely(): Boolean? = runCatching { mkdirs() }.getOrNull()

fun File.createNewFileDefensive(): Boolean = runCatching { createNewFile() }.getOrDefault(false)

fun File.createNewFileSafely(): Boolean = createNewFileDefensive()

fun File.deleteDefensive(): Boolean = runCatching { delete() }.getOrDefault(false)

/** Deletes this directory with all it holds. */
fun File.deleteDirectory(): Boolean = deleteRecursively()

fun File.deleteRecursivelyDefensive(): Boolean = runCatching { deleteRecursively() }.getOrDefault(false)
