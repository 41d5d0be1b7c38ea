package app.util

import java.io.File

/** This file when it exists on disk, else null. */
fun File.takeIfExists(): File? = takeIf { it.exists() }
