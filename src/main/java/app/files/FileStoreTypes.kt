package app.files

import filestore.Directory
import java.io.File

/** A directory of the SDK's file store, as the file operations take it. */
typealias FileProvider = Directory

/** A store directory holding one span directory per session. */
typealias SpansDirectory = filestore.SpansDirectory<*>

/** Picks a file out of a store directory (null: none). */
typealias FileSelector = (FileProvider) -> File?

/** Picks a directory out of a store directory (null: none). */
typealias DirectorySelector = (FileProvider) -> FileProvider?

/** Picks one span directory out of a spans directory (null: none). */
typealias SpanSelector = filestore.SpanSelector

/** Picks the span directories, out of a spans directory, that an operation acts on. */
typealias SpansSelector = (SpansDirectory) -> List<FileProvider>
