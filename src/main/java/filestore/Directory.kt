package filestore

/**
 * A directory of the file store, named under its parent directory: the store's file type
 * (app.analytics.StorageFile) under the name the file-store code gives it.
 */
typealias Directory = app.analytics.StorageFile
