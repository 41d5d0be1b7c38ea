package app.util

import java.io.File

/** This file when it exists on disk, else null. */
fun <T : File> T.takeIfExists(): T? = takeIf { it.exists() }
